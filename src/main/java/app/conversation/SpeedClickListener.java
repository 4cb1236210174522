/*
 * Handles picks in the speech-speed dialog: rows 0 to 4 update the owning SettingFragment's index,
 * TextToSpeech rate and label, store the index under "SPEED_SETTING" and close the dialog.
 */
package app.conversation;

import android.content.DialogInterface;

import app.util.AppUtil;

public class SpeedClickListener implements DialogInterface.OnClickListener {
    public final SettingFragment speedDialog;

    public SpeedClickListener(SettingFragment speedDialog) {
        this.speedDialog = speedDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                speedDialog.speedIndex = i;
                speedDialog.tts.setSpeechRate(speedDialog.speedValues[i]);
                speedDialog.speechRateText.setText(speedDialog.speeds[i]);
                AppUtil.putInt(speedDialog.context, "SPEED_SETTING", i);
                dialogInterface.dismiss();
                break;

            // -2 is DialogInterface.BUTTON_NEGATIVE, which only closes; any other value does
            // nothing.
            case -2:
                dialogInterface.dismiss();
        }
    }
}
