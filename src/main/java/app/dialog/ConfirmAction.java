/*
 * Holds the arguments for a word export until the user answers a confirmation dialog. On a yes
 * answer it passes them to AppUtil.exportWords, with an added true between flag and text. On a no
 * answer it does nothing.
 */
package app.dialog;

import android.content.Context;

import app.util.AppUtil;

import d.a.x;

public final class ConfirmAction implements ConfirmCallback {
    public final Context context;
    public final x target;
    public final int requestCode;
    public final String key;
    public final boolean flag;
    public final String text;

    public ConfirmAction(Context context, x target, int requestCode, String key, boolean flag, String text) {
        this.context = context;
        this.target = target;
        this.requestCode = requestCode;
        this.key = key;
        this.flag = flag;
        this.text = text;
    }

    public void onConfirm(boolean confirm) {
        if (confirm) {
            AppUtil.exportWords(context, target, requestCode, key, flag, true, text);
        }
    }

}
