package com.allefen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs selecting a range of steps 0..max (android:max in the layout). Moving a
 * thumb snaps it to the nearest step; the listener hears the new range when the thumb is let go.
 */
public class RangeSeekBar extends View {
    private static final String TAG = RangeSeekBar.class.getName();
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int max;
    private int selectedMin;
    private int selectedMax;
    /** The thumb being dragged: 0 none, 1 min, 2 max. */
    private int pressedThumb;
    private RangeChangeListener<Integer> listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 1 : Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 1));
        selectedMax = max;
    }

    public void setSelectedRange(int min, int max) {
        selectedMin = Math.max(0, Math.min(min, this.max));
        selectedMax = Math.max(selectedMin, Math.min(max, this.max));
        invalidate();
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    public void setOnRangeSeekBarChangeListener(RangeChangeListener<Integer> listener) {
        this.listener = listener;
    }

    private float stepToX(int step) {
        float padding = getHeight() / 2f;
        return padding + (getWidth() - 2 * padding) * step / max;
    }

    private int xToStep(float x) {
        float padding = getHeight() / 2f;
        float width = Math.max(1f, getWidth() - 2 * padding);
        return Math.max(0, Math.min(max, Math.round((x - padding) * max / width)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int step = xToStep(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int toMin = Math.abs(step - selectedMin);
                int toMax = Math.abs(step - selectedMax);
                pressedThumb = toMin < toMax || (toMin == toMax && step <= selectedMin) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(step);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(step);
                pressedThumb = 0;
                if (listener != null) {
                    listener.onRangeChanged(this, selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(int step) {
        if (pressedThumb == 1) {
            selectedMin = Math.min(step, selectedMax);
        } else if (pressedThumb == 2) {
            selectedMax = Math.max(step, selectedMin);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(getHeight() / 8f);
        canvas.drawLine(stepToX(0), y, stepToX(max), y, paint);
        paint.setColor(isEnabled() ? 0xFF2196F3 : 0xFFBBBBBB);
        canvas.drawLine(stepToX(selectedMin), y, stepToX(selectedMax), y, paint);
        canvas.drawCircle(stepToX(selectedMin), y, y / 2f, paint);
        canvas.drawCircle(stepToX(selectedMax), y, y / 2f, paint);
    }
}
