/*
 * Reports a yes answer to its ConfirmAction, which starts the export, and then dismisses the
 * dialog; the handler must be a ConfirmAction.
 */
package app.dialog;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback handler;

    public PositiveClickListener(ConfirmCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ((ConfirmAction) handler).onConfirm(true);
        dialog.dismiss();
    }
}
