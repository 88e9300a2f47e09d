package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * Did it work, retry: sends the command once more.
 */
class DidItWorkRetryClickListener implements DialogInterface.OnClickListener {

    final IrLearningFragment fragment;

    DidItWorkRetryClickListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sendIrCommand();
    }
}
