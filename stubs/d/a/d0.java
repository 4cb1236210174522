// Stand-in for the object database's generated accessor interface of RWord (nothing needed).
package d.a;

public interface d0 {
}
