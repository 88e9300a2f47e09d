/*
 * Touch handler that returns true for every event, so the view it is set on consumes all touches
 * itself.
 */
package com.allefen.setup;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {
    final DeviceSetupFragment fragment;

    DialogTouchListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
