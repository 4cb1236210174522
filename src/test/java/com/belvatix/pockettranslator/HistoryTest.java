/*
 * Exercises the history and favourites lists. It covers row order and the remembered sort, opening
 * a word's meaning or a stored conversation, and the favourite star. It also covers per-row and
 * clear-all deletion and the meaning screen's speech and full-screen buttons. Rows are seeded
 * through word(), which ExportTest also uses, and read back from the laid-out list so assertions
 * see what the user sees. Every click idles the looper, so list refreshes and fragment changes
 * have happened before checking.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.conversation.HistoryListFragment;
import app.conversation.MeaningFragment;

import app.util.AppUtil;

import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.model.RWord;
import com.belvatix.pockettranslator.view.ConversationActivity;
import com.belvatix.pockettranslator.view.FullScreenActivity2;

import d.a.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

public class HistoryTest extends AppTestBase {
    /**
     * A one-line conversation in the same JSON shape ConversationActivity stores.
     */
    static final String TALK = "[{\"socTalk\":\"hi\",\"tagTalk\":\"안녕\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1}]";

    /**
     * Seeds one stored row with an id, spelling, meaning, reference count and favourite flag.
     * Tests keep the returned object to check later writes made by the UI.
     */
    static HistoryWord word(long id, String spelling, String meaning, int count, int checked) {
        HistoryWord w = m.i().a(HistoryWord.class, id);
        w.setSpelling(spelling);
        w.setMeaning(meaning);
        w.setRefer_count(count);
        w.setChecked(checked);
        return w;
    }

    View row(int i) {
        return shownRow(view(R.id.recycler_view), i);
    }

    List<String> shown() {
        List<String> out = new ArrayList<>();
        // Stops at the first missing child, so it lists only the rows that fit the laid-out
        // height.
        for (int i = 0; row(i) != null; i++) {
            out.add(((TextView) row(i).findViewById(R.id.item_spell)).getText().toString());
        }
        return out;
    }

    void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    void menuDelete() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete));
        idle();
    }

    Object content() {
        return main.getFragmentManager().findFragmentById(R.id.content);
    }

    void sortBy(int tab) {
        ((android.view.ViewGroup) view(R.id.switchButton)).getChildAt(tab).performClick();
        idle();
    }

    @Test
    public void rowsNewestFirstAndTheSortIsRemembered() {
        word(1, "banana", "바나나", 5, 0);
        word(2, "cherry", "체리", 1, 0);
        word(3, "apple", "사과", 3, 0);
        openTab(R.id.tabHistory);
        // The default order is by id, highest first: 3, 2, 1.
        assertEquals(List.of("apple", "cherry", "banana"), shown());
        sortBy(1);
        assertEquals(List.of("apple", "banana", "cherry"), shown());
        // The chosen sort is saved under SORT_ORDER_HISTORY, so switching tabs away and back keeps
        // it.
        assertEquals(1, AppUtil.getInt(main, "SORT_ORDER_HISTORY"));
        openTab(R.id.tabFavorites);
        openTab(R.id.tabHistory);
        assertEquals(List.of("apple", "banana", "cherry"), shown());
        sortBy(2);
        assertEquals(List.of("banana", "apple", "cherry"), shown());
    }

    @Test
    public void aConversationRowOpensReadOnlyAndItsBoxAndDeleteWork() {
        // Row 0 is a plain word, kept so the delete below can be seen to spare it.
        word(0, "hi", "안녕", 1, 0);
        HistoryWord talk = word(1, "hi", "안녕", 1, 0);
        talk.setIsConvers(true);
        talk.setConversation(TALK);
        openTab(R.id.tabHistory);
        // Conversation rows show the isConvers marker.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.isConvers).getVisibility());
        click(row(0), R.id.linear);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TALK, intent.getStringExtra("jsonString"));
        // A history row opens with isFavor false, matching its checked value of 0.
        assertEquals(false, intent.getBooleanExtra("isFavor", true));
        assertEquals(1L, intent.getLongExtra("_id", -1));

        ConversationActivity conv = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Opened from history the conversation is read-only, so its input bar is hidden.
        assertEquals(View.GONE, conv.findViewById(R.id.controlBar).getVisibility());
        assertEquals(conv.getString(R.string.title_history), ((TextView) conv.findViewById(R.id.tvTitle)).getText().toString());
        conv.findViewById(R.id.chkFavor).performClick();
        // The box writes to the same row that opened the conversation.
        assertEquals(1, talk.getChecked());
        conv.findViewById(R.id.btnMore).performClick();
        menuDelete();
        assertTrue(conv.isFinishing());
        // The delete finishes with RESULT_OK and removes only row 1.
        assertEquals(Activity.RESULT_OK, shadowOf(conv).getResultCode());
        assertEquals(1, rows().size());
        assertEquals(0, rows().get(0).get_id());
    }

    @Test
    public void aWordRowOpensItsMeaningAndBackReturns() {
        word(1, "apple", "사과", 1, 0);
        openTab(R.id.tabHistory);
        click(row(0), R.id.linear);
        assertTrue(content() instanceof MeaningFragment);
        main.onBackPressed();
        idle();
        assertTrue(content() instanceof HistoryListFragment);
    }

    @Test
    public void theStarTogglesTheFavourite() {
        HistoryWord apple = word(1, "apple", "사과", 1, 0);
        openTab(R.id.tabHistory);
        // Each press flips checked between 0 and 1 on the stored row.
        click(row(0), R.id.btnFavor);
        assertEquals(1, apple.getChecked());
        click(row(0), R.id.btnFavor);
        assertEquals(0, apple.getChecked());
    }

    @Test
    public void theRowMenuDeletesExactlyThatRowInTheShownOrder() {
        word(1, "banana", "바나나", 1, 0);
        word(2, "cherry", "체리", 1, 0);
        word(3, "apple", "사과", 1, 0);
        openTab(R.id.tabHistory);
        sortBy(1);
        // After sorting by spelling, row 1 is banana, so the menu deletes by shown position, not
        // by id.
        click(row(1), R.id.btnMore);
        menuDelete();
        assertEquals(List.of("apple", "cherry"), shown());
        assertEquals(2, rows().size());
    }

    @Test
    public void clearKeepsOnlyFavourites() {
        word(1, "apple", "사과", 1, 1);
        word(2, "banana", "바나나", 1, 0);
        openTab(R.id.tabHistory);
        view(R.id.btnClear).performClick();
        // Clear asks first. On yes, unstarred rows are removed and starred ones are kept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("apple"), shown());
        assertEquals(1, rows().size());
    }

    @Test
    public void favouritesShowOnlyFavouritesAndDropAnUnstarredOne() {
        word(1, "apple", "사과", 1, 1);
        word(2, "banana", "바나나", 1, 0);
        word(3, "cherry", "체리", 1, 1);
        openTab(R.id.tabFavorites);
        // Favourites list only checked rows, highest id first.
        assertEquals(List.of("cherry", "apple"), shown());
        // Unstarring in the favourites list drops the row from the list but keeps it stored with
        // checked 0.
        click(row(0), R.id.btnFavor);
        assertEquals(List.of("apple"), shown());
        assertEquals(0, rows().get(0).getChecked());
    }

    @Test
    public void meaningShowsSpeaksAndOpensFullScreen() {
        // Speed setting 3 is expected to give a speech rate of 150, read from the engine's params.
        AppUtil.putInt(main, "SPEED_SETTING", 3);
        word(1, "apple", "사과", 1, 0);
        openTab(R.id.tabHistory);
        click(row(0), R.id.linear);
        assertEquals("apple", ((TextView) view(R.id.tvSpelling)).getText().toString());
        assertEquals("사과", ((TextView) view(R.id.tvMeaning)).getText().toString());
        TextToSpeech tts = main.tts;
        view(R.id.btnSpeech).performClick();
        assertEquals("apple", shadowOf(tts).getLastSpokenText());
        // The spelling is spoken with the US locale and the meaning with the Korean one.
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
        assertEquals(150, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
        view(R.id.btnSpeech2).performClick();
        assertEquals("사과", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.KOREA, shadowOf(tts).getCurrentLanguage());

        // Each full-screen button sends its own text under "text".
        view(R.id.btnFullScreen1).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenActivity2.class.getName(), full.getComponent().getClassName());
        assertEquals("apple", full.getStringExtra("text"));
        view(R.id.btnFullScreen2).performClick();
        assertEquals("사과", shadowOf(main).getNextStartedActivity().getStringExtra("text"));
    }

    @Test
    public void meaningBoxUpdatesTheRowAndDeleteGoesBack() {
        word(0, "banana", "바나나", 1, 0);
        HistoryWord apple = word(1, "apple", "사과", 1, 0);
        openTab(R.id.tabHistory);
        click(row(0), R.id.linear);
        // The meaning screen's box updates the row object it was opened from.
        view(R.id.chkFavor).performClick();
        assertEquals(1, apple.getChecked());
        view(R.id.btnMore).performClick();
        // Deleting from the meaning screen returns to the list without that row.
        menuDelete();
        assertTrue(content() instanceof HistoryListFragment);
        assertEquals(List.of("banana"), shown());
        assertEquals(1, rows().size());

        // a dictionary word deletes the history row of its spelling
        word(7, "pear", "배", 1, 0);
        RWord pear = new RWord();
        pear.setSpelling("pear");
        pear.setMeaning("배");
        Bundle args = new Bundle();
        args.putParcelable("wordId", Parcels.wrap(pear));
        // Built by hand with an RWord under "wordId", so the meaning screen is reached as if from
        // a dictionary lookup.
        MeaningFragment meaning = new MeaningFragment();
        meaning.setArguments(args);
        FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, meaning, "MEAN");
        ft.commit();
        idle();
        view(R.id.btnMore).performClick();
        menuDelete();
        // Only banana survives, so no other row was touched.
        assertEquals(1, rows().size());
        assertEquals("banana", rows().get(0).getSpelling());
    }
}
