// Stand-in for the app-compat popup menu, on android.widget.PopupMenu.
package a.b.h.g;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class h1 {
    /** Gets the item clicks. */
    public b_2 d;
    /** Shows the popup through d(). */
    public final Shower c = new Shower();

    private final PopupMenu popup;

    public h1(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
    }

    /** Fills the menu from a menu resource. */
    public void a(int menuRes) {
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
    }

    /** Item click listener. */
    public interface b_2 extends PopupMenu.OnMenuItemClickListener {
        @Override
        boolean onMenuItemClick(MenuItem item);
    }

    /** Shows the popup, handing its item clicks to d as it is then. */
    public final class Shower {
        public void d() {
            popup.setOnMenuItemClickListener(h1.this.d);
            popup.show();
        }
    }
}
