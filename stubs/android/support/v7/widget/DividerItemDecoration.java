// Stand-in for RecyclerView's list divider; the ListView-based RecyclerView draws its own.
package android.support.v7.widget;

import android.content.Context;

public class DividerItemDecoration {
    public static final int VERTICAL = 1;

    /**
     * Ignores both arguments and draws nothing.
     */
    public DividerItemDecoration(Context context, int orientation) {
    }
}
