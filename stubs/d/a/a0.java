// Stand-in for the object database's sort order.
package d.a;

public enum a0 {
    ASCENDING,
    DESCENDING
}
