/*
 * Click handler whose onClick does nothing; it only holds the setup fragment it was given.
 */
package com.allefen.setup;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {

    }
}
