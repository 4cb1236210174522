// Stand-in for the object database's native results handle: a handle number mapped to live results.
package io.realm.internal;

import d.a.x;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OsResults {
    private static final Map<Long, WeakReference<x<?>>> HANDLES = new HashMap<>();
    private static long nextHandle = 1;

    /** The handle. */
    public long b;

    /** Gives the results a new handle (made by d.a.x for itself). */
    public OsResults(x<?> results) {
        synchronized (OsResults.class) {
            for (Iterator<WeakReference<x<?>>> it = HANDLES.values().iterator(); it.hasNext(); ) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            b = nextHandle++;
            HANDLES.put(b, new WeakReference<x<?>>(results));
        }
    }

    /** Deletes row index of the results with this handle from their database. */
    public static void nativeDelete(long handle, long index) {
        x<?> results;
        synchronized (OsResults.class) {
            WeakReference<x<?>> ref = HANDLES.get(handle);
            results = ref == null ? null : ref.get();
        }
        if (results == null) {
            throw new IllegalStateException("No results with handle " + handle);
        }
        if (index < 0 || index >= results.size()) {
            throw new ArrayIndexOutOfBoundsException("Row " + index + " of " + results.size());
        }
        ((d.a.t) results.get((int) index)).deleteFromRealm();
    }
}
