// Stand-in for the support library's back-stack record, run as a platform FragmentTransaction.
package a.b.g.a;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

public class b_2 extends r {
    /** May go on the back stack. */
    public boolean j = true;
    /** Goes on the back stack. */
    public boolean i;
    /** Its back-stack name. */
    public String k_3;

    private final FragmentManager manager;
    private int containerId;
    private e_2 fragment;
    private String tag;

    b_2(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public r a(int containerId, e_2 fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    /**
     * Commits later on the main looper, so i and k_3 set right after this call still count.
     * Returns -1: the back-stack id is not known yet.
     */
    @Override
    public int a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manager.isDestroyed()) {
                    return;
                }
                android.app.FragmentTransaction t = manager.beginTransaction();
                if (fragment != null) {
                    t.replace(containerId, fragment, tag);
                }
                if (i) {
                    t.addToBackStack(k_3);
                }
                t.commit();
            }
        });
        return -1;
    }
}
