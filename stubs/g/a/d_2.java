// Stand-in for the parcel library's wrapper interface.
package g.a;

public interface d_2<T> {
    T getParcel();
}
