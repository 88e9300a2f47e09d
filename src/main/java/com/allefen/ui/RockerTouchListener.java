package com.allefen.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * One half of a rocker (volume, temperature...): while it is touched the rocker image shows the
 * pressed half, and the half's command (its tag) goes out through the rocker image's click
 * listener, at once in touch mode, otherwise on release.
 */
public class RockerTouchListener implements View.OnTouchListener {
    private static final String TAG = RockerTouchListener.class.getName();

    private final ImageView rockerImage;
    private final int pressedResId;
    private final boolean touchMode;
    private Drawable normalImage;

    public RockerTouchListener(ImageView rockerImage, int pressedResId, boolean touchMode) {
        this.rockerImage = rockerImage;
        this.pressedResId = pressedResId;
        this.touchMode = touchMode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                normalImage = rockerImage.getDrawable();
                rockerImage.setImageResource(pressedResId);
                rockerImage.setTag(v.getTag());
                if (touchMode) {
                    rockerImage.performClick();
                }
                return true;
            case MotionEvent.ACTION_UP:
                rockerImage.setImageDrawable(normalImage);
                if (!touchMode) {
                    rockerImage.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                rockerImage.setImageDrawable(normalImage);
                return true;
            default:
                return true;
        }
    }
}
