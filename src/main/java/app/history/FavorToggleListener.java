/*
 * Click handler for a history row's star that flips the row's favourite mark and reloads the list.
 * It finds the stored row by the _id at the captured position, or makes a new HistoryWord with
 * that _id. It writes the flipped value and then swaps in a fresh query in the same favourites
 * mode.
 */
package app.history;

import android.view.View;

import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.w;

public class FavorToggleListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public FavorToggleListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int checked = adapter.results.get(position).getChecked() == 0 ? 0 : 1;
        adapter.realm.a();

        w<HistoryWord> query = c.a.a.a.a_2.a(adapter.realm, adapter.realm, HistoryWord.class);
        query.a("_id", adapter.results.get(position).get_id());
        HistoryWord record = query.b();

        if (record == null) {
            record = new HistoryWord();
            record.set_id(adapter.results.get(position).get_id());
        }

        // Any nonzero mark is first folded to 1, so XOR with 1 turns 0 into 1 and turns 1 (or e.g.
        // 3) into 0.
        record.realmSet$checked(checked ^ 1);
        adapter.realm.a(record);
        adapter.realm.d();

        adapter.setResults(HistoryAdapter.queryHistory(adapter, adapter.favorsOnly));
    }
}
