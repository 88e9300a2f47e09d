package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * Did it work, no: the learning failed dialog offers to learn again or go back.
 */
class DidItWorkNoClickListener implements DialogInterface.OnClickListener {

    final IrLearningFragment fragment;

    DidItWorkNoClickListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLearnFailedDialog();
    }
}
