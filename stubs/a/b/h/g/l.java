// Stand-in for the app-compat EditText.
package a.b.h.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class l extends EditText {
    public l(Context context) {
        super(context);
    }

    public l(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public l(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
