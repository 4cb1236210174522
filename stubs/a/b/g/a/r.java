// Stand-in for the support library's fragment transaction; every one is a b_2.
package a.b.g.a;

public abstract class r {
    /** Replace: puts the fragment in the container, under the tag. */
    public abstract r a(int containerId, e_2 fragment, String tag);

    /** Commit. */
    public abstract int a();
}
