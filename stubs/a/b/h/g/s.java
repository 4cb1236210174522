// Stand-in for the app-compat RadioButton.
package a.b.h.g;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class s extends RadioButton {
    public s(Context context) {
        super(context);
    }

    public s(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public s(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
