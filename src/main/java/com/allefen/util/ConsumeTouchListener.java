package com.allefen.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch, so views underneath never receive it.
 */
final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
