package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.control.ControlManager;

/**
 * The learning failed dialog's learn button: starts learning again.
 */
class LearnAgainClickListener implements DialogInterface.OnClickListener {

    final IrLearningFragment fragment;

    LearnAgainClickListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ControlManager.instance.getCurrentRoom().getFruit().learnCommand(fragment.timeoutSeconds);
    }
}
