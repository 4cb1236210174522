/*
 * Drives ConversationActivity end to end. A conversation is opened from the conversation tab's
 * button, and lines are entered through the keyboard dialog or a voice result. Assertions then
 * read the activity's talks list, the laid-out rows and the stored HistoryWord rows. The helpers
 * replay the intent MainActivity started, type into the latest dialog, and fire popup items
 * directly through their listener. Each step idles the main looper, so translations and saves have
 * finished before checking.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.talk.TalkLine;

import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.ConversationActivity;
import com.belvatix.pockettranslator.view.FullScreenActivity2;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends AppTestBase {
    /**
     * Set by openConversation, or built directly from an Intent when a test needs a stored
     * conversation.
     */
    ConversationActivity conv;

    void openConversation() {
        openTab(R.id.tabConversation);
        view(R.id.btnNewConv).performClick();
        // The button only starts the activity, so the started intent is replayed through
        // Robolectric to get a live instance.
        Intent started = shadowOf(main).getNextStartedActivity();
        conv = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        idle();
    }

    /**
     * Opens the input dialog from the given side's keyboard button, fills it and presses send. The
     * dialog is returned so that a test can check it stayed open.
     */
    AlertDialog typeLine(int keyboardButton, String text) {
        conv.findViewById(keyboardButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_contents)).setText(text);
        dialog.findViewById(R.id.btn_contents).performClick();
        idle();
        return dialog;
    }

    void menu(View moreButton, int itemId) {
        moreButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly instead of clicking a shown menu, so the popup never
        // needs to be laid out.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    View line(int position) {
        // Lines are read from the laid-out list, so the position is the on-screen row.
        return shownRow(conv.findViewById(R.id.listView), position);
    }

    @Test
    public void typedLinesAreTranslatedAndBackSavesTheConversation() {
        openConversation();
        // A left-side entry goes from English to Korean and is recorded with talkType 1.
        typeLine(R.id.btnLeftKeyboard, "good morning");
        conv.findViewById(R.id.btnRightKeyboard).performClick();
        EditText edit = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit_contents);
        edit.setText("감사합니다");
        // The right-side line is sent with the keyboard's Done action instead of the button,
        // covering the second way to submit.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        assertEquals(2, ((android.widget.ListView) conv.findViewById(R.id.listView)).getCount());
        TalkLine left = conv.talks.get(0);
        assertEquals("좋은 아침", left.tagTalk);
        assertEquals("en", left.socLocale);
        assertEquals(1, left.talkType);
        TalkLine right = conv.talks.get(1);
        assertEquals("thank you", right.tagTalk);
        assertEquals("ko", right.socLocale);
        assertEquals("en", right.tagLocale);
        assertEquals(2, right.talkType);
        // sourceLang is still "en" after a Korean line from the right.
        assertEquals("en", conv.sourceLang);

        ((CheckBox) conv.findViewById(R.id.chkFavor)).setChecked(true);
        // Back saves the whole conversation as one row. Spelling and meaning come from the first
        // line, and the conversation field holds every line as JSON.
        conv.onBackPressed();
        assertTrue(conv.isFinishing());
        HistoryWord row = rows().get(0);
        assertEquals("good morning", row.getSpelling());
        assertEquals("좋은 아침", row.getMeaning());
        assertEquals(1, row.getChecked());
        assertTrue(row.isConvers());
        // The second line's translation appears in the stored JSON, showing that both lines were
        // saved.
        assertTrue(row.getConversation().contains("\"tagTalk\":\"thank you\""));
    }

    @Test
    public void emptyInputKeepsThePopupAndAddsNoLine() {
        openConversation();
        // Empty text is rejected with a toast while the dialog stays open for another try.
        AlertDialog dialog = typeLine(R.id.btnLeftKeyboard, "");
        assertEquals(main.getString(R.string.msg_input_plz), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, conv.talks.size());
    }

    @Test
    public void voiceInputOnTheRightIsTranslatedTheOtherWay() {
        openConversation();
        // The right voice button asks the recognizer for Korean.
        conv.findViewById(R.id.btnRightVoice).performClick();
        Intent request = shadowOf(conv).getNextStartedActivityForResult().intent;
        assertEquals("ko", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Two candidates make the activity ask which one to use. The positive button takes the
        // first, "물", translated to "water".
        shadowOf(conv).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("물", "친구"))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("water", conv.talks.get(0).tagTalk);
        assertEquals(2, conv.talks.get(0).talkType);

        // A canceled recognizer result adds no line.
        shadowOf(conv).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(1, conv.talks.size());

        shadowOf(conv).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("물", "친구"))));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(conv).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("안녕하세요", "물"))));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("안녕하세요", conv.talks.get(1).socTalk);
    }

    @Test
    public void deleteOnANewConversationClosesWithoutSaving() {
        openConversation();
        typeLine(R.id.btnLeftKeyboard, "hello");
        // A conversation that was never saved has no row, so delete just closes it and rows()
        // stays empty.
        menu(conv.findViewById(R.id.btnMore), R.id.menu_delete);
        assertTrue(conv.isFinishing());
        assertEquals(0, rows().size());
    }

    @Test
    public void fontSizeDialogResizesTheLines() {
        openConversation();
        typeLine(R.id.btnLeftKeyboard, "hello");
        menu(conv.findViewById(R.id.btnMore), R.id.menu_font_size);
        // Item 0 of the size list is expected to give 40 sp. getTextSize reports pixels, hence the
        // density factor and the 0.5 tolerance.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TextView text = line(0).findViewById(R.id.tvSocTalk);
        assertEquals(40f * conv.getResources().getDisplayMetrics().density, text.getTextSize(), 0.5f);
    }

    @Test
    public void lineMenuFullscreenCopyShareSpeakAndDelete() {
        openConversation();
        typeLine(R.id.btnLeftKeyboard, "good morning");
        typeLine(R.id.btnLeftKeyboard, "hello");

        menu(line(0).findViewById(R.id.btnMore2), R.id.menu_fullscreen);
        Intent fullscreen = shadowOf(conv).getNextStartedActivity();
        assertEquals(FullScreenActivity2.class.getName(), fullscreen.getComponent().getClassName());
        FullScreenActivity2 screen = Robolectric.buildActivity(FullScreenActivity2.class, fullscreen).setup().get();
        assertEquals("좋은 아침", ((TextView) screen.findViewById(R.id.content)).getText().toString());

        menu(line(0).findViewById(R.id.btnMore1), R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) conv.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(line(1).findViewById(R.id.btnMore2), R.id.menu_share);
        // Sharing goes through a chooser whose wrapped intent carries the text.
        Intent chooser = shadowOf(conv).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("안녕하세요", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu(line(1).findViewById(R.id.btnMore1), R.id.menu_speak);
        // Speech uses the engine MainActivity holds.
        assertEquals("hello", shadowOf(main.tts).getLastSpokenText());

        // After this delete the stored row keeps only the remaining line, whose JSON starts with
        // "hello".
        menu(line(0).findViewById(R.id.btnMore1), R.id.menu_delete);
        assertEquals(1, conv.talks.size());
        assertEquals(1, rows().size());
        assertEquals("hello", rows().get(0).getSpelling());
        assertTrue(rows().get(0).getConversation().startsWith("[{\"socTalk\":\"hello\""));
    }

    @Test
    public void deletingTheLastLineOfAStoredConversationRemovesItsRow() {
        // The row the conversation is opened from has id 5. Deleting its only line must remove
        // that row instead of rewriting it.
        HistoryWord stored = d.a.m.i().a(HistoryWord.class, 5L);
        stored.setSpelling("hello");
        stored.setConversation("[{\"socTalk\":\"hello\",\"tagTalk\":\"안녕하세요\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1}]");
        conv = Robolectric.buildActivity(ConversationActivity.class, new Intent(main, ConversationActivity.class)
                .putExtra("jsonString", stored.getConversation()).putExtra("_id", 5L)).setup().get();
        menu(line(0).findViewById(R.id.btnMore1), R.id.menu_delete);
        assertEquals(0, conv.talks.size());
        assertEquals(0, rows().size());
    }

    @Test
    public void deletingLinesRewritesTheConversationsOwnRow() {
        // Row 1 is unrelated, and every delete below must leave it in place.
        d.a.m.i().a(HistoryWord.class, 1L).setSpelling("hello");
        HistoryWord stored = d.a.m.i().a(HistoryWord.class, 5L);
        stored.setChecked(1);
        String json = "[{\"socTalk\":\"good morning\",\"tagTalk\":\"좋은 아침\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1},"
                + "{\"socTalk\":\"hello\",\"tagTalk\":\"안녕하세요\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1},"
                + "{\"socTalk\":\"thank you\",\"tagTalk\":\"감사합니다\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1}]";
        // Opening with "_id" 5 and isFavor ties the activity to that row and its favourite state.
        conv = Robolectric.buildActivity(ConversationActivity.class, new Intent(main, ConversationActivity.class)
                .putExtra("jsonString", json).putExtra("isFavor", true).putExtra("_id", 5L)).setup().get();

        // Deleting the first line rewrites row 5: its spelling becomes the new first line and its
        // checked flag is kept.
        menu(line(0).findViewById(R.id.btnMore1), R.id.menu_delete);
        assertEquals(2, rows().size());
        HistoryWord rewritten = rows().get(0);
        assertEquals("hello", rewritten.getSpelling());
        assertTrue(rewritten.isConvers());
        assertEquals(1, rewritten.getChecked());
        assertEquals(1, rows().get(1).get_id());

        // Unticking the box writes 0 into the same row object.
        conv.findViewById(R.id.chkFavor).performClick();
        assertEquals(0, rewritten.getChecked());

        // A further delete moves the spelling on to "thank you", still in the same row.
        menu(line(0).findViewById(R.id.btnMore1), R.id.menu_delete);
        assertEquals(2, rows().size());
        assertEquals("thank you", rows().get(0).getSpelling());

        // The toolbar delete removes the whole conversation row and closes, leaving only row 1.
        menu(conv.findViewById(R.id.btnMore), R.id.menu_delete);
        assertTrue(conv.isFinishing());
        assertEquals(1, rows().size());
        assertEquals(1, rows().get(0).get_id());
    }
}
