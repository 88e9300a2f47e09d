package com.allefen.settings.ui;

/**
 * Runs on the main thread after the command was sent: closes the progress dialog and asks whether
 * it worked.
 */
class DidItWorkDialogRunnable implements Runnable {

    final IrLearningFragment fragment;

    DidItWorkDialogRunnable(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.showDidItWorkDialog();
    }
}
