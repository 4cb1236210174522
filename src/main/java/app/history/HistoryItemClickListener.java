/*
 * Opens a tapped history entry. A plain word replaces the content view with a MeaningFragment that
 * gets the wrapped word plus history and favourite flags, and the change goes on the back stack. A
 * conversation entry starts ConversationActivity with its stored JSON text, its favourite flag and
 * its _id.
 */
package app.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.BackStackRecord;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvatix.pockettranslator.R;
import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.ConversationActivity;

import app.conversation.MeaningFragment;

import org.parceler.Parcels;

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
            // The whole HistoryWord is wrapped into a Parcelable and stored under the key wordId.
            spellMeaning.putParcelable("wordId", Parcels.wrap(word));
            Fragment meanFrag = new MeaningFragment();
            meanFrag.setArguments(spellMeaning);
            FragmentTransaction ft = ((AppCompatActivity) adapter.activity).getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, meanFrag, "MEAN");
            // same as addToBackStack(null)
            BackStackRecord backStackRecord = (BackStackRecord) ft;
            if (!backStackRecord.mAllowAddToBackStack) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Without this flag set before commit, Back would not return from the meaning view to
            // the list.
            backStackRecord.mAddToBackStack = true;
            backStackRecord.mName = null;
            ft.commit();
        } else {
            // Request code 100 identifies this launch when the result comes back to the hosting
            // activity's onActivityResult.
            adapter.activity.startActivityForResult(
                    new Intent(adapter.activity, ConversationActivity.class)
                            .putExtra("jsonString", word.getConversation())
                            .putExtra("isFavor", word.getChecked() != 0)
                            .putExtra("_id", word.get_id()),
                    100);
        }
    }

}
