package com.allefen.settings.ui;

import android.view.View;

/**
 * The test button of IrLearningFragment: sends the learned command.
 */
class IrTestClickListener implements View.OnClickListener {

    final IrLearningFragment fragment;

    IrTestClickListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendIrCommand();
    }
}
