// Stand-in for the app-compat PopupMenu, on android.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    /** Gets the item clicks. */
    public OnMenuItemClickListener mMenuItemClickListener;
    /** Shows the popup through show(). */
    public final MenuPopupHelper mPopup = new MenuPopupHelper();

    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    /** Fills the menu from a menu resource. */
    public void inflate(int menuRes) {
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
    }

    public interface OnMenuItemClickListener extends android.widget.PopupMenu.OnMenuItemClickListener {
        @Override
        boolean onMenuItemClick(MenuItem item);
    }

    /** Shows the popup, handing its item clicks to mMenuItemClickListener as it is then. */
    public final class MenuPopupHelper {
        public void show() {
            // The listener is read only here, at show time; the support library reads it on each
            // click, so there a later assignment still counts.
            popup.setOnMenuItemClickListener(PopupMenu.this.mMenuItemClickListener);
            popup.show();
        }
    }
}
