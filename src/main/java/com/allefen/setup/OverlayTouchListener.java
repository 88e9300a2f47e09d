package com.allefen.setup;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {
    final DeviceSetupFragment activity;

    OverlayTouchListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
