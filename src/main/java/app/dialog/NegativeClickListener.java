/*
 * Dialog button listener that reports a no answer to its callback and then closes the dialog; the
 * handler must be a ConfirmAction or the cast throws ClassCastException.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback handler;

    public NegativeClickListener(ConfirmCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int arg1) {
        ((ConfirmAction) handler).onConfirm(false);
        dialog.dismiss();
    }
}
