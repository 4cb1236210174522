// Stand-in for the app-compat alert controller; only its parameter holder is used.
package android.support.v7.app;

import android.content.DialogInterface;

public class AlertController {
    private AlertController() {
    }

    /** The dialog parameters. */
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public boolean mCancelable = true;
        public CharSequence[] mItems;
        public DialogInterface.OnClickListener mOnClickListener;
        /** Checked item of a single-choice list. */
        public int mCheckedItem = -1;
        public boolean mIsSingleChoice;
    }
}
