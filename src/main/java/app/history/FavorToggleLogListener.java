/*
 * Star click handler that logs the row position under tag DJ, flips the row's favourite mark
 * between 0 and 1, and reloads the list. The mark is read at the position captured when the row
 * was bound. The stored row is found by _id, or a new HistoryWord with that _id is made, before
 * the flipped value is written and the adapter's results are replaced.
 */
package app.history;

import android.util.Log;
import android.view.View;

import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.w;

public class FavorToggleLogListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;

    public FavorToggleLogListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.d("DJ", "" + position);
        int checked = adapter.results.get(position).getChecked() == 0 ? 0 : 1;
        adapter.realm.a();

        w<HistoryWord> query = c.a.a.a.a_2.a(adapter.realm, adapter.realm, HistoryWord.class);
        query.a("_id", adapter.results.get(position).get_id());
        HistoryWord record = query.b();//HistoryWord
        if (record == null) {
            record = new HistoryWord();
            record.set_id(adapter.results.get(position).get_id());
        }

        record.realmSet$checked(checked ^ 1);
        adapter.realm.a(record);
        adapter.realm.d();

        adapter.setResults(HistoryAdapter.queryHistory(adapter, adapter.favorsOnly));

    }

}
