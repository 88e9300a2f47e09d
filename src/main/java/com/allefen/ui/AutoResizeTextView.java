package com.allefen.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size, down to a minimum, until the text fits its width.
 */
public class AutoResizeTextView extends TextView {
    private static final String TAG = AutoResizeTextView.class.getName();
    private static final float MIN_TEXT_SIZE_SP = 10f;

    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int width) {
        fitText(this, maxTextSize, width);
    }

    /** Shrinks the view's text size from maxTextSize, down to a minimum, until its text fits the width. */
    public static void fitText(TextView view, float maxTextSize, int width) {
        int available = width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, view.getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(view.getPaint());
        float size = maxTextSize;
        String text = view.getText().toString();
        paint.setTextSize(size);
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1f;
            paint.setTextSize(size);
        }
        if (size != view.getTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
