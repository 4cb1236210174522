/*
 * RecyclerView adapter for saved history rows, backed by a result set x<HistoryWord> and the realm
 * handle it came from. Each bind wires three listeners that call back into the adapter. A row tap
 * opens the entry. The star flips the favourite mark and swaps in a new query from queryHistory.
 * The more button records selectedPosition and shows a popup whose delete item is handled in
 * onMenuItemClick. The favorsOnly flag decides whether queries are limited to marked rows.
 */
package app.history;

import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;

import d.a.a0;
import d.a.k;
import d.a.m;
import d.a.w;
import d.a.x;

import io.realm.internal.OsResults;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements PopupMenu.OnMenuItemClickListener {
    public boolean favorsOnly;
    public m realm;
    public x<HistoryWord> results;
    public FragmentActivity activity;
    /**
     * Row chosen through the popup menu. It stays -1 until a more button is tapped, and
     * onMenuItemClick deletes the row at this index.
     */
    public int selectedPosition = -1;

    public HistoryAdapter(FragmentActivity act, x<HistoryWord> results, boolean mode, TextToSpeech textToSpeech, m realm) {
        this.results = results;
        activity = act;
        favorsOnly = mode;
        this.realm = realm;
    }

    @Override
    public int getItemCount() {
        // A null result set shows as an empty list instead of failing.
        return (results == null) ? 0 : results.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryWord word = results.get(position);
        holder.spellText.setText(word.getSpelling());
        holder.meaningText.setText(word.getMeaning());
        holder.dateText.setText(word.getCreate_date());
        holder.conversIcon.setVisibility(word.isConvers() ? View.VISIBLE : View.GONE);
        // A mark of 0 shows the empty star; any other value shows the filled one.
        holder.favorButton.setImageResource(word.getChecked() == 0 ? R.drawable.ic_star_off : R.drawable.ic_star_on);
        holder.rootLayout.setOnClickListener(new HistoryItemClickListener(this, word));
        // Listeners keep the position from bind time. Because setResults refreshes the whole list,
        // rows are rebound with current positions after each toggle.
        holder.favorButton.setOnClickListener(new FavorToggleLogListener(this, position));
        holder.moreButton.setOnClickListener(new HistoryMenuListener(this, position));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public ImageButton favorButton;
        public ImageButton moreButton;
        public TextView spellText;
        public TextView meaningText;
        public TextView dateText;
        public ImageView conversIcon;
        public RelativeLayout rootLayout;

        public HistoryViewHolder(View v) {
            super(v);
            rootLayout = (RelativeLayout) v.findViewById(R.id.linear);
            favorButton = (ImageButton) v.findViewById(R.id.btnFavor);
            moreButton = (ImageButton) v.findViewById(R.id.btnMore);
            spellText = (TextView) v.findViewById(R.id.item_spell);
            meaningText = (TextView) v.findViewById(R.id.item_mean);
            dateText = (TextView) v.findViewById(R.id.item_create_date);
            conversIcon = (ImageView) v.findViewById(R.id.isConvers);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete) {
            realm.a(new m.a_2() {
                @Override
                public void a(m realm) {
                    // delete the selected row from the results
                    k collection = results;
                    collection.b.c();
                    // Removes the row at selectedPosition from the result set. The index is an
                    // adapter position, so the result order and the screen order must match.
                    OsResults.nativeDelete(collection.e.b, selectedPosition);
                }
            });
            // Both notifications go through the adapter's observable: first the removed item, then
            // a full refresh so later rows rebind with their shifted positions.
            mObservable.notifyItemRangeRemoved(selectedPosition, 1);
            mObservable.notifyChanged();
            return true;
        }
        return false;
    }

    public void setResults(x<HistoryWord> results) {
        this.results = results;
        mObservable.notifyChanged();
    }

    /**
     * Builds the list query: all HistoryWord rows, or, with mode true, only those whose checked
     * equals 1 (mode is true inside that branch, so the filter value is always 1). Rows come
     * newest first by _id descending, e.g. ids 0, 1, 2 show as 2, 1, 0, since new rows take the
     * next higher _id.
     */
    public static x<HistoryWord> queryHistory(HistoryAdapter ad, boolean mode) {
        x<HistoryWord> results;
        if (mode) {
            w<HistoryWord> query = c.a.a.a.a_2.a(ad.realm, ad.realm, HistoryWord.class);
            query.a("checked", mode ? 1 : 0);
            query.a("_id", a0.DESCENDING);
            results = query.a();
        } else {
            w<HistoryWord> query = c.a.a.a.a_2.a(ad.realm, ad.realm, HistoryWord.class);
            query.a("_id", a0.DESCENDING);
            results = query.a();
        }
        return results;
    }
}
