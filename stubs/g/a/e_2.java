// Stand-in for the parcel library's runtime exception.
package g.a;

public class e_2 extends RuntimeException {
    public e_2(String message) {
        super(message);
    }
}
