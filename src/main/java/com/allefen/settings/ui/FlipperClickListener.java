package com.allefen.settings.ui;

import android.view.View;

/**
 * Consumes taps on the setup pages so they do not reach the screens underneath.
 */
class FlipperClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    FlipperClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // block clicks from falling through to panes underneath
    }
}
