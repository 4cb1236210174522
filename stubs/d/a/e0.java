// Stand-in for the object database's generated accessor interface of WebDict (nothing needed).
package d.a;

public interface e0 {
}
