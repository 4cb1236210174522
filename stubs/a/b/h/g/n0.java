// Stand-in for RecyclerView's list divider; the ListView-based RecyclerView draws its own.
package a.b.h.g;

import android.content.Context;

public class n0 {
    public n0(Context context, int orientation) {
    }
}
