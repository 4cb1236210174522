// Stand-in for the app-compat alert controller; only its parameter holder is used.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {
    private AlertController() {
    }

    /** The dialog parameters. */
    public static class b_2 {
        /** Title. */
        public CharSequence f;
        /** Message. */
        public CharSequence h;
        /** Cancelable. */
        public boolean r = true;
        /** List items. */
        public CharSequence[] v;
        /** Item click listener. */
        public DialogInterface.OnClickListener x;
        /** Checked item of a single-choice list. */
        public int I = -1;
        /** Single choice. */
        public boolean H;
    }
}
