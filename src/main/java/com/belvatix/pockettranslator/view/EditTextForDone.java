/*
 * Edit box for the typing dialog of ConversationActivity, which waits for IME_ACTION_DONE from it.
 * It differs from AppCompatEditText only in the editor info it reports to the keyboard.
 */
package com.belvatix.pockettranslator.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class EditTextForDone extends AppCompatEditText {
    public EditTextForDone(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outASqlCon) {
        InputConnection ic = super.onCreateInputConnection(outASqlCon);
        // Clearing the flag after super has filled the info lets the keyboard offer its action key
        // rather than only a new-line key.
        outASqlCon.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return ic;
    }

    public EditTextForDone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForDone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
