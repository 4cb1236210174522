// Stand-in for the app-compat alert dialog, built as a platform android.app.AlertDialog.
package a.b.h.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertController;

public class k {
    private final AlertDialog dialog;

    private k(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** The builder. */
    public static class a_2 {
        /** The parameters. */
        public AlertController.b_2 a_5 = new AlertController.b_2();

        private final Context context;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        /** Positive button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Negative button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Builds the dialog from the parameters. */
        public k a() {
            AlertController.b_2 p = a_5;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (p.f != null) {
                builder.setTitle(p.f);
            }
            if (p.h != null) {
                builder.setMessage(p.h);
            }
            builder.setCancelable(p.r);
            if (p.v != null) {
                if (p.H) {
                    builder.setSingleChoiceItems(p.v, p.I, p.x);
                } else {
                    builder.setItems(p.v, p.x);
                }
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return new k(builder.create());
        }
    }
}
