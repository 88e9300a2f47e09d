package com.allefen.settings.ui;

import android.view.View;

/**
 * The test button: sends the learned code to the device.
 */
class SendTestClickListener implements View.OnClickListener {

    final IrLearningFragment2 fragment;

    SendTestClickListener(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendTestCommand();
    }
}
