// Stand-in for the support library's fragment manager, over the platform FragmentManager.
package a.b.g.a;

import android.app.FragmentManager;

public class j {
    private final FragmentManager manager;

    j(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public r a() {
        return new b_2(manager);
    }
}
