package app.history;

import a.b.h.g.h1;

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
        h1 popupMenu = new h1(adapter.activity, v);

        popupMenu.d = adapter;
        popupMenu.a(R.menu.actions);
        popupMenu.c.d();
    }

    @Override
    public void onClick(View view) {
        // Set before the menu opens, because HistoryAdapter's delete reads selectedPosition rather
        // than being given the row.
        adapter.selectedPosition = position;
        showMenu(view);
    }

}
