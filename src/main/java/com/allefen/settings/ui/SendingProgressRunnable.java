package com.allefen.settings.ui;

/**
 * Main-thread part of SendIrCommandRunnable: shows the sending progress for the send's delay.
 */
class SendingProgressRunnable implements Runnable {

    final SendIrCommandRunnable parent;

    SendingProgressRunnable(SendIrCommandRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.showSendingProgress(parent.delay);
    }
}
