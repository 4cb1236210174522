// Stand-in for the object database's query factory.
package c.a.a.a;

import d.a.m;
import d.a.w;

public class a_2 {
    /** Checks the first database is usable, then starts a query on the second. */
    public static <E> w<E> a(m checked, m queried, Class<E> cls) {
        checked.b();
        return new w<>(queried, cls);
    }
}
