package com.allefen.settings.ui;

/**
 * Learning failed with an error (event 17): shows the learning failed dialog on the main thread.
 */
class ErrorRelearnRunnable implements Runnable {

    final IrLearnCallback callback;

    ErrorRelearnRunnable(IrLearnCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.showFailedDialog();
    }
}
