package com.allefen.settings.ui;

/**
 * Runs on the main thread once the test code has been sent: closes the sending dialog and shows
 * the yes/no selection.
 */
class DidItWorkRunnable implements Runnable {

    final IrLearningFragment2 fragment;

    DidItWorkRunnable(IrLearningFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.sendingDialog != null && fragment.sendingDialog.isShowing()) {
            fragment.sendingDialog.dismiss();
        }
        fragment.showSelectionView();
    }
}
