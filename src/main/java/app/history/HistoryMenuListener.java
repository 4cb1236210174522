/*
 * Opens the row action popup for a history item. It first stores the row's position in the
 * adapter, which is also the popup's item listener, so a delete applies to that row.
 */
package app.history;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.belvatix.pockettranslator.R;

public class HistoryMenuListener implements View.OnClickListener {

    public final HistoryAdapter adapter;

    public final int position;

    public HistoryMenuListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void showMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(adapter.activity, v);

        popupMenu.mMenuItemClickListener = adapter;
        popupMenu.inflate(R.menu.actions);
        popupMenu.mPopup.show();
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        showMenu(view);
    }

}
