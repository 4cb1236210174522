// Stand-in for the support library's Fragment, on android.app.Fragment: its lifecycle, arguments and calls are the platform's.
package android.support.v4.app;

/**
 * This extends the platform Fragment, unlike the support library's Fragment, which does not.
 */
public class Fragment extends android.app.Fragment {
}
