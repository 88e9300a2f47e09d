package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * Did it work, yes: the learned code stays and the screen is left.
 */
class DidItWorkYesClickListener implements DialogInterface.OnClickListener {

    final IrLearningFragment fragment;

    DidItWorkYesClickListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().onBackPressed();
    }
}
