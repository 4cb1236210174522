// Stand-in for the support library's fragment host activity, on android.app.Activity.
package a.b.g.a;

import android.app.Activity;
import android.app.FragmentManager;

public class f_2 extends Activity {
    /** Its fragment manager. */
    public j d() {
        return new j(getFragmentManager());
    }

    /** Back pops the fragment back stack first; with nothing to pop, the activity handles it. */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getFragmentManager();
        if (!manager.isStateSaved() && manager.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}
