package com.allefen.settings.ui;

import android.content.DialogInterface;

/**
 * The learning failed dialog's back button: leaves the learning screen.
 */
class BackButtonListener implements DialogInterface.OnClickListener {

    final IrLearningFragment2 fragment;

    BackButtonListener(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().onBackPressed();
    }
}
