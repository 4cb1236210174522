// Stand-in for the object database's stored-object base class.
package d.a;

public abstract class t {

    /** Removes this very instance from the default database. */
    public void deleteFromRealm() {
        // Returns quietly for an object that is not stored and never needs an open write; Realm
        // throws for an unmanaged object and for a delete outside a write transaction.
        m.i().remove(this);
    }
}
