// Stand-in for the SwitchMultiButton tab strip, on LinearLayout; its tabs are the TextViews declared inside it.
package lib.kingja.switchbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SwitchMultiButton extends LinearLayout {
    private static final int ACCENT = Color.rgb(0x19, 0x76, 0xD2);

    private final List<TextView> tabs = new ArrayList<>();
    private int selected;
    private OnSwitchListener listener;

    /**
     * None of the library widget's own attributes are read, and this is a LinearLayout rather than
     * a View that draws its tabs: tabs come only from TextView children, and the colour is fixed
     * to ACCENT.
     */
    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs when a tab is picked by a click. */
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                final int position = tabs.size();
                TextView tab = (TextView) child;
                tab.setClickable(true);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedTab(position);
                        if (listener != null) {
                            listener.onSwitch(position, tabs.get(position).getText().toString());
                        }
                    }
                });
                tabs.add(tab);
            }
        }
        showSelection();
    }

    /** Selects a tab; the listener is not told. */
    public SwitchMultiButton setSelectedTab(int position) {
        selected = position;
        showSelection();
        return this;
    }

    /** Sets the listener. */
    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
        return this;
    }

    /** The selected tab is filled with the accent colour and white text; the others are outlined. */
    private void showSelection() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean on = i == selected;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(4 * density);
            background.setStroke(Math.max(1, Math.round(density)), ACCENT);
            background.setColor(on ? ACCENT : Color.WHITE);
            tab.setBackground(background);
            tab.setTextColor(on ? Color.WHITE : ACCENT);
            tab.setSelected(on);
        }
    }
}
