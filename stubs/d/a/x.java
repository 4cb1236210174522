// Stand-in for the object database's live results: each read re-runs the query on the store.
package d.a;

import io.realm.internal.OsResults;

import java.util.List;

public class x<E> extends k<E> {
    private final w<E> query;

    x(m realm, w<E> query) {
        this.b = realm;
        this.query = query;
        this.e = new OsResults(this);
    }

    private List<E> rows() {
        return query.run();
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Deletes every row these results hold now. */
    public void a() {
        // Needs no open write, unlike Realm, which throws IllegalStateException outside one.
        for (E row : rows()) {
            b.remove(row);
        }
    }
}
