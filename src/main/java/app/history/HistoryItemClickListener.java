package app.history;

import a.b.g.a.r;
import a.b.h.a.l;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.ConversationActivity;

import app.conversation.MeaningFragment;

import org.parceler.Parcels;

/**
 * Plain words open in MeaningFragment, and conversations open in ConversationActivity with their
 * stored JSON.
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;

    public final HistoryWord word;

    public HistoryItemClickListener(HistoryAdapter adapter, HistoryWord word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        if (!word.isConvers()) {
            Bundle spellMeaning = new Bundle();
            spellMeaning.putBoolean("isHistory", true);
            spellMeaning.putBoolean("isFavor", adapter.favorsOnly);
            spellMeaning.putParcelable("wordId", Parcels.wrap(word));
            a.b.g.a.e_2 meanFrag = new MeaningFragment();
            meanFrag.k(spellMeaning);
            r ft = ((l) adapter.activity).d().a();
            ft.a(R.id.content, meanFrag, "MEAN");
            // same as addToBackStack(null)
            a.b.g.a.b_2 backStackRecord = (a.b.g.a.b_2) ft;
            // Mirrors the platform check: a transaction that disallows the back stack throws.
            if (!backStackRecord.j) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            backStackRecord.i = true;
            backStackRecord.k_3 = null;
            ft.a();
        } else {
            // The host gets request code 100 in onActivityResult; isFavor is true for any non-zero
            // checked value.
            adapter.activity.startActivityForResult(
                    new Intent(adapter.activity, ConversationActivity.class)
                            .putExtra("jsonString", word.getConversation())
                            .putExtra("isFavor", word.getChecked() != 0)
                            .putExtra("_id", word.get_id()),
                    100);
        }
    }

}
