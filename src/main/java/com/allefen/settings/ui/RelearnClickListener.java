package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.control.ControlManager;

/**
 * The learning failed dialog's learn button: starts learning again.
 */
class RelearnClickListener implements DialogInterface.OnClickListener {

    final IrLearningFragment2 fragment;

    RelearnClickListener(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ControlManager.instance.getCurrentRoom() != null) {
            ControlManager.instance.getCurrentRoom().getFruit().learnCommand(fragment.timeout);
        }
    }
}
