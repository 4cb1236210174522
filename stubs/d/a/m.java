// Stand-in for the object database's instance class: one in-memory store per process.
package d.a;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class m {

    /** A write transaction body. */
    public interface a_2 {
        void a(m realm);
    }

    private static m defaultInstance;

    /** Stored objects, in insertion order; queries return these very instances. */
    private final List<Object> rows = new ArrayList<>();
    private int writeDepth;

    private m() {
    }

    /** The default database of the process. */
    public static synchronized m i() {
        if (defaultInstance == null) {
            defaultInstance = new m();
        }
        return defaultInstance;
    }

    /** Begins a write (nesting is allowed). */
    public synchronized void a() {
        // Only counts the depth: Realm throws IllegalStateException when a write begins inside one
        // that is already open.
        writeDepth++;
    }

    /** Commits a write. */
    public synchronized void d() {
        if (writeDepth > 0) {
            writeDepth--;
        }
    }

    /** Checks the database is usable; it is never closed, so always is. */
    public void b() {
    }

    /** Checks the database is usable; it is never closed, so always is. */
    public void c() {
    }

    /** Runs tx inside a write. */
    public void a(a_2 tx) {
        a();
        try {
            tx.a(this);
        } finally {
            d();
        }
    }

    /** Creates and stores a new object with the given primary key (_id). */
    public <E> E a(Class<E> cls, Object primaryKey) {
        E object;
        try {
            // Neither an open write nor a free key is checked: an object of this class with the
            // same _id is replaced in store, where Realm throws RealmPrimaryKeyConstraintException
            // for a taken key.
            object = cls.getDeclaredConstructor().newInstance();
            Field id = cls.getField("_id");
            id.setLong(object, ((Number) primaryKey).longValue());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + cls.getName(), e);
        }
        store(object);
        return object;
    }

    /** Stores the object, replacing the stored one of the same class with the same _id. */
    public <E extends t> E a(E object) {
        store(object);
        return object;
    }

    // ---- helpers used by w, x and t ----

    synchronized void store(Object object) {
        Object id = idOf(object);
        for (int n = 0; n < rows.size(); n++) {
            Object row = rows.get(n);
            if (row == object
                    || (id != null && row.getClass() == object.getClass() && id.equals(idOf(row)))) {
                rows.set(n, object);
                return;
            }
        }
        rows.add(object);
    }

    synchronized boolean remove(Object object) {
        for (int n = 0; n < rows.size(); n++) {
            if (rows.get(n) == object) {
                rows.remove(n);
                return true;
            }
        }
        return false;
    }

    /** A copy of the stored objects that are instances of cls. */
    synchronized <E> List<E> all(Class<E> cls) {
        List<E> out = new ArrayList<>();
        for (Object row : rows) {
            if (cls.isInstance(row)) {
                out.add(cls.cast(row));
            }
        }
        return out;
    }

    private static Object idOf(Object object) {
        try {
            return object.getClass().getField("_id").get(object);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
