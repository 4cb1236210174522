/*
 * Robolectric tests of the translate tab, driven through AppTestBase's view, idle, rows and
 * setOnline and the static unavailable flag of translate.TranslateServer. They cover a translation
 * and the HistoryWord row it stores, with its JSON conversation; repeats of one text raising
 * refer_count; the source entry at position 0; empty input; offline and error replies; swapping
 * languages; picking a language through SelectLanguageActivity; voice input; and speak, copy and
 * clear. The small helpers read the current fragment and the two text fields. go pairs each Go
 * click with idle(), and the checks after it rely on that.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.conversation.TranslateFragment;

import app.util.AppUtil;

import com.belvatix.pockettranslator.model.HistoryWord;
import com.belvatix.pockettranslator.view.SelectLanguageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TranslateTest extends AppTestBase {
    TranslateFragment fragment() {
        // Throws ClassCastException if another tab's fragment is in R.id.content, so call this
        // only while the translate tab is shown.
        return (TranslateFragment) main.getFragmentManager().findFragmentById(R.id.content);
    }

    void type(String text) {
        ((EditText) view(R.id.edtContent)).setText(text);
    }

    String result() {
        return ((EditText) view(R.id.edtResult)).getText().toString();
    }

    void go() {
        view(R.id.btnGo).performClick();
        // Every assertion made after go depends on this idle() call following the click.
        idle();
    }

    @Test
    public void goTranslatesAndSavesAHistoryRow() {
        type("good morning");
        go();
        assertEquals("좋은 아침", result());
        // The first translation of a text adds exactly one row.
        assertEquals(1, rows().size());
        HistoryWord row = rows().get(0);
        assertEquals("good morning", row.getSpelling());
        assertEquals("좋은 아침", row.getMeaning());
        assertEquals("en", row.getSocLocale());
        assertEquals("ko", row.getTagLocale());
        // The first time a text is sent, its count is 1.
        assertEquals(1, row.getRefer_count());
        // The conversation holds a single JSON entry that mirrors the row's text, meaning and
        // locales, with talkType 1.
        assertEquals("[{\"socTalk\":\"good morning\",\"tagTalk\":\"좋은 아침\",\"socLocale\":\"en\",\"tagLocale\":\"ko\",\"talkType\":1}]",
                row.getConversation());
    }

    @Test
    public void translatingAgainReplacesTheRowAndCountsIt() {
        type("hello");
        go();
        type("thank you");
        go();
        type("hello");
        ((EditText) view(R.id.edtContent)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Enter needs both a down and an up event to make a full key press; this is the third way
        // to translate hello.
        view(R.id.edtContent).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view(R.id.edtContent).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // hello was sent three times (Go, Done, Enter) and thank you once, yet only two rows
        // remain.
        assertEquals(2, rows().size());
        HistoryWord hello = rows().get(0);
        assertEquals("hello", hello.getSpelling());
        // Each of the three hello translations raised the same row's count: 1, then 2, then 3.
        assertEquals(3, hello.getRefer_count());
        // The asserted ids are 2 for hello, now first, and 1 for thank you.
        assertEquals(2, hello.get_id());
        assertEquals(1, rows().get(1).get_id());
    }

    @Test
    public void detectStillTranslates() {
        ((Spinner) view(R.id.spLangSource)).setSelection(0);
        idle();
        type("buenos días amigo");
        go();
        assertEquals("좋은 아침 친구", result());
    }

    @Test
    public void emptyInputTurnsGoOffAndClearsTheResult() {
        type("hello");
        go();
        assertTrue(result().length() > 0);
        type("");
        // Clearing the text disables Go and empties the result on its own, with no click.
        assertFalse(view(R.id.btnGo).isEnabled());
        assertEquals("", result());
    }

    @Test
    public void noNetworkShowsTheToastAndSendsNothing() {
        // Offline, Go shows the disconnected toast instead of sending.
        setOnline(false);
        type("hello");
        go();
        assertEquals(main.getString(R.string.msg_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals("", result());
        // Nothing was sent, so no row was stored.
        assertEquals(0, rows().size());
    }

    @Test
    public void anErrorReplyLeavesTheResultAndAddsNoRow() {
        type("hello");
        go();
        String before = result();
        ((Spinner) view(R.id.spLangTarget)).setSelection(8); // German: the service answers with an error
        idle();
        type("good morning");
        go();
        // An error reply leaves the earlier result in place and adds no row.
        assertEquals(before, result());
        assertEquals(1, rows().size());

        translate.TranslateServer.unavailable = true; // an error reply with no body
        // finally resets the static flag even if go throws, so later tests still get normal
        // replies.
        try {
            go();
        } finally {
            translate.TranslateServer.unavailable = false;
        }
        assertEquals(before, result());
        assertEquals(1, rows().size());
    }

    @Test
    public void swapTradesLanguagesAndTranslatesTheOldResult() {
        // Five recent target names are seeded, so the swap's push of English shows the list
        // dropping its oldest entry, A, and keeping five.
        AppUtil.putList(main, "RECENT_TO_LANG", new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E")));
        type("good morning");
        go();
        view(R.id.btnChange).performClick();
        idle();
        // After the swap, the source is at position 14 and the target at 6; these match the codes
        // ko and en checked next.
        assertEquals(14, ((Spinner) view(R.id.spLangSource)).getSelectedItemPosition());
        assertEquals(6, ((Spinner) view(R.id.spLangTarget)).getSelectedItemPosition());
        assertEquals("ko", fragment().sourceLangCode);
        assertEquals("en", fragment().targetLangCode);
        // The old result becomes the input and is translated back into the old input.
        assertEquals("좋은 아침", ((EditText) view(R.id.edtContent)).getText().toString());
        assertEquals("good morning", result());
        assertEquals(Arrays.asList("B", "C", "D", "E", "English"), AppUtil.getList(main, "RECENT_TO_LANG"));
        assertEquals(Arrays.asList("Korean"), AppUtil.getList(main, "RECENT_FROM_LANG"));
        // Both new positions are saved, so a restart would open on them.
        assertEquals(14, AppUtil.getInt(main, "TRANSLATE_LANG_SOURCE", -1));
        assertEquals(6, AppUtil.getInt(main, "TRANSLATE_LANG_TARGET", -1));
    }

    @Test
    public void touchingASpinnerPicksALanguage() {
        Spinner target = view(R.id.spLangTarget);
        // A single ACTION_UP touch at (0,0) is expected to start SelectLanguageActivity for a
        // result, rather than a dropdown.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectLanguageActivity.class.getName(), request.intent.getComponent().getClassName());
        // The request carries type 1.
        assertEquals(1, request.intent.getIntExtra("type", -1));

        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, request.intent).setup().get();
        ListView list = picker.findViewById(R.id.listLanguage);
        // Row 18, with id 18, which the later checks expect to be es.
        list.performItemClick(null, 18, 18);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric doesn't pass the picker's result back to main on its own, so it is delivered
        // here by hand.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(18, target.getSelectedItemPosition());
        assertEquals("es", fragment().targetLangCode);
        assertEquals(18, AppUtil.getInt(main, "TRANSLATE_LANG_TARGET", -1));
    }

    /** Taps Mic and answers the recognizer's request with these results; returns the request. */
    Intent recognize(String... results) {
        view(R.id.btnVoice).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList(results))));
        idle();
        return request;
    }

    @Test
    public void voiceResultsAreOfferedAndTheChoiceBecomesTheInput() {
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", recognize("hello", "yellow").getAction());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This picks the second result, yellow, before confirming with OK.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("yellow", ((EditText) view(R.id.edtContent)).getText().toString());

        recognize("happy cat", "happy hat");
        // OK without picking a result keeps the first one, happy cat.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("happy cat", ((EditText) view(R.id.edtContent)).getText().toString());
    }

    @Test
    public void aCancelledRecognitionShowsNothing() {
        view(R.id.btnVoice).performClick();
        // A cancelled recognition with null data must not open the choice dialog.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void speakCopyAndClear() {
        // Speed index 4 is set directly, so speech is expected at rate 175, as in SettingsTest.
        AppUtil.putInt(main, "SPEED_SETTING", 4);
        type("good morning");
        go();
        TextToSpeech tts = main.tts;
        view(R.id.btnSpeak).performClick();
        // btnSpeak speaks the input in the source locale.
        assertEquals("good morning", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("en"), shadowOf(tts).getCurrentLanguage());
        assertEquals(175, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt("rate"));
        view(R.id.btnSpeak2).performClick();
        // btnSpeak2 speaks the result in the target locale.
        assertEquals("좋은 아침", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("ko"), shadowOf(tts).getCurrentLanguage());

        view(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the result on the clipboard, not the input.
        assertEquals("좋은 아침", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view(R.id.btnClear).performClick();
        // Clear empties both the input and the result.
        assertEquals("", ((EditText) view(R.id.edtContent)).getText().toString());
        assertEquals("", result());
    }
}
