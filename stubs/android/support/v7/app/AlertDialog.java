// Stand-in for the app-compat AlertDialog, built as a platform android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Wraps a platform dialog instead of being a Dialog itself, unlike app-compat's AlertDialog, so
 * only show() is available.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        /** The parameters. */
        public AlertController.AlertParams P = new AlertController.AlertParams();

        private final Context context;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Builds the dialog from the parameters. */
        public AlertDialog create() {
            // Applies only the title, message, cancelable flag, items and the positive and
            // negative buttons; the real builder also applies an icon, a custom view and a neutral
            // button.
            AlertController.AlertParams p = P;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            if (p.mTitle != null) {
                builder.setTitle(p.mTitle);
            }
            if (p.mMessage != null) {
                builder.setMessage(p.mMessage);
            }
            builder.setCancelable(p.mCancelable);
            if (p.mItems != null) {
                if (p.mIsSingleChoice) {
                    builder.setSingleChoiceItems(p.mItems, p.mCheckedItem, p.mOnClickListener);
                } else {
                    builder.setItems(p.mItems, p.mOnClickListener);
                }
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return new AlertDialog(builder.create());
        }
    }
}
