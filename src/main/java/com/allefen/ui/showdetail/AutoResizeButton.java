package com.allefen.ui.showdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.allefen.ui.AutoResizeTextView;

/**
 * Button that shrinks its label, down to a minimum, until it fits the button's width; the size
 * set last is the largest it uses.
 */
public class AutoResizeButton extends Button {
    private static final String TAG = AutoResizeButton.class.getName();

    private float maxTextSize;
    private boolean fitting;

    public AutoResizeButton(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            fitText(getWidth());
        }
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
        fitting = true;
        AutoResizeTextView.fitText(this, maxTextSize, width);
        fitting = false;
    }
}
