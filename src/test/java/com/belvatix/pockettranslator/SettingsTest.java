/*
 * Robolectric tests of MainActivity's settings tab, using AppTestBase's openTab, view and idle.
 * The first test picks a speech rate in the rate dialog and checks three things: the choice is
 * stored under SPEED_SETTING, it is shown in tvSpeechRate, and it reaches TextToSpeech when the
 * translate tab speaks. The second test checks the intents started by the TTS settings, update and
 * review buttons.
 */
package com.belvatix.pockettranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends AppTestBase {
    @Test
    public void theRateDialogStoresShowsAndIsUsedBySpeech() {
        openTab(R.id.tabSettings);
        view(R.id.btnTtsrate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 4 is used throughout: it must be the stored value and must also select the
        // fourth-based label from speeds_array.
        shadowOf(dialog).clickOnItem(4);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(4, AppUtil.getInt(main, "SPEED_SETTING"));
        assertEquals(main.getResources().getStringArray(R.array.speeds_array)[4],
                ((TextView) view(R.id.tvSpeechRate)).getText().toString());

        openTab(R.id.tabTranslate);
        ((EditText) view(R.id.edtContent)).setText("hello");
        view(R.id.btnSpeak).performClick();
        // Speed index 4 is expected to reach TextToSpeech as rate 175 in its private mParams
        // bundle, read by reflection.
        assertEquals(175, ((Bundle) ReflectionHelpers.getField(main.tts, "mParams")).getInt("rate"));
    }

    @Test
    public void ttsSettingsUpdateAndReviewStartTheirIntents() {
        openTab(R.id.tabSettings);
        view(R.id.btnTtssetting).performClick();
        // Each getNextStartedActivity call takes the next started intent, so the loop sees the
        // update intent and then the review intent, in click order.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        String store = "market://details?id=" + main.getPackageName();
        // Update and review both open the same store page for this package.
        for (int id : new int[] {R.id.btnUpdate, R.id.btnReview}) {
            view(id).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(store, intent.getDataString());
        }
    }
}
