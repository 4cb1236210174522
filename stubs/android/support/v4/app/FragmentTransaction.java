// Stand-in for the support library's fragment transaction; every one is a BackStackRecord.
package android.support.v4.app;

public abstract class FragmentTransaction {
    /** Puts the fragment in the container, under the tag. */
    public abstract FragmentTransaction replace(int containerId, Fragment fragment, String tag);

    public abstract int commit();
}
