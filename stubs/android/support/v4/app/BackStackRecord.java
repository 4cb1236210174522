// Stand-in for the support library's back-stack record, run as a platform FragmentTransaction.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;

public class BackStackRecord extends FragmentTransaction {
    public boolean mAllowAddToBackStack = true;
    public boolean mAddToBackStack;
    /** Its back-stack name. */
    public String mName;

    private final android.app.FragmentManager manager;
    private int containerId;
    private Fragment fragment;
    private String tag;

    BackStackRecord(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        this.containerId = containerId;
        this.fragment = fragment;
        this.tag = tag;
        return this;
    }

    /**
     * Commits later on the main looper, so mAddToBackStack and mName set right after this call still count.
     * Returns -1: the back-stack id is not known yet.
     */
    @Override
    public int commit() {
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
                if (mAddToBackStack) {
                    t.addToBackStack(mName);
                }
                t.commit();
            }
        });
        // Always -1, unlike the support library, whose commit returns the back-stack index when
        // the transaction was added to the back stack.
        return -1;
    }
}
