/*
 * Touch handler that returns true for every event, so the view it is set on absorbs all touches.
 */
package com.allefen.setup;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {
    final DeviceSetupFragment fragment;

    OverlayTouchListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
