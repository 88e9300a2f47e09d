package com.allefen.settings.ui;

/**
 * Learning timed out (event 15): shows the learning failed dialog on the main thread.
 */
class TimeoutRelearnRunnable implements Runnable {

    final IrLearnCallback callback;

    TimeoutRelearnRunnable(IrLearnCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.showFailedDialog();
    }
}
