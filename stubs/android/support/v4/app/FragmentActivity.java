// Stand-in for the support library's fragment host activity, on android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** Its fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        // A new wrapper on each call, unlike the support library, which returns the same manager
        // every time.
        return new FragmentManager(getFragmentManager());
    }

    /** Back pops the fragment back stack first; with nothing to pop, the activity handles it. */
    @Override
    public void onBackPressed() {
        android.app.FragmentManager manager = getFragmentManager();
        if (!manager.isStateSaved() && manager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}
