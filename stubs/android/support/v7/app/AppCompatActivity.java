// Stand-in for the app-compat activity; the fragment host does all it needs.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds nothing to FragmentActivity, unlike app-compat, which installs its delegate for the action
 * bar and theme.
 */
public class AppCompatActivity extends FragmentActivity {
}
