package com.allefen.settings.ui;

import android.view.View;

/**
 * The no button: the test did not work, so the learning failed dialog offers to learn again or go
 * back.
 */
class LearnCancelClickListener implements View.OnClickListener {

    final IrLearningFragment2 fragment;

    LearnCancelClickListener(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showFailedDialog();
    }
}
