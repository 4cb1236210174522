// Stand-in for the object database's results base class.
package d.a;

import io.realm.internal.OsResults;

import java.util.AbstractList;

public abstract class k<E> extends AbstractList<E> {
    /** The database these results come from. */
    public m b;
    /** The native-style handle of these results. */
    public OsResults e;
}
