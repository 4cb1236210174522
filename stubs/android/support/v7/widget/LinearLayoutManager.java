// Stand-in for RecyclerView's linear layout manager; the ListView-based RecyclerView is always a vertical list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Ignores all arguments, so reverse has no effect.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverse) {
    }
}
