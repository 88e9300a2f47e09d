package com.allefen.settings.ui;

import android.view.View;

/**
 * Leaves the input intro and starts stepping through the device's inputs.
 */
class InputNextClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    InputNextClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startTesting();
    }
}
