package com.belvatix.pockettranslator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Custom Button implementation.
 * Draws a gradient background with text.
 */
public class SegmentedControlButton extends AppCompatRadioButton {

    // Text bounds.
    public Rect textBounds;

    // Paint object used to draw text.
    public Paint textPaint;

    // Paint object to draw outline.
    public Paint strokePaint;
    // Rect used for the outline.
    public Rect strokeRect;

    // Two gradient drawables.
    public GradientDrawable checkedBackground;
    public GradientDrawable uncheckedBackground;


    public SegmentedControlButton(Context context) {
        super(context);
        init();
    }

    public SegmentedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedControlButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initalizes all of the member variables
     */
    public final void init() {
        // Called by every constructor, so the paints and drawables exist before the first onDraw.
        textBounds = new Rect();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // 16 sp in pixels, e.g. scaledDensity 3.0 gives 48.5.
        float pixels = 16 * scale + 0.5f;
        textPaint.setTextSize(pixels);

        strokePaint = new Paint();
        // The view has no size yet here, so this rectangle is reset on every draw.
        strokeRect = new Rect(0, 0, getWidth(), getHeight());

        checkedBackground = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{-5124030, -8021742});
        uncheckedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-5921371, -16777216}); // #a5a5a5, #000000
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the background, text and outline drawn here appear.
        CharSequence text = getText();
        textPaint.getTextBounds(String.valueOf(text), 0, text.length(), textBounds);

        if (isChecked()) {
            // Set the bounds of our custom background.
            checkedBackground.setBounds(0, 0, getWidth(), getHeight());

            // Draw the background to a canvas.
            checkedBackground.draw(canvas);

            // Checked state draws the first gradient with white text; unchecked draws the second
            // with light gray.
            textPaint.setColor(Color.WHITE);
        } else {
            uncheckedBackground.setBounds(0, 0, getWidth(), getHeight());

            uncheckedBackground.draw(canvas);

            textPaint.setColor(Color.LTGRAY);
        }


        // Draw text, centered in the Button.
        canvas.drawText(String.valueOf(text),
                (getWidth() - textBounds.width()) / 2,
                (getHeight() - textBounds.height()) / 2 - textBounds.top,
                textPaint);

        // Draw the stroke for the button
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0f);
        // A 1 px black outline around the whole view, sized on each draw since the view size can
        // change.
        strokeRect.set(0, 0, getWidth(), getHeight());

        // Draw the rectangle.
        canvas.drawRect(strokeRect, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
