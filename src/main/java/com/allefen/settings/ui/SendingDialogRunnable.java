package com.allefen.settings.ui;

/**
 * Main-thread part of sendTestCommand: shows the sending dialog for the send's wait time.
 */
class SendingDialogRunnable implements Runnable {

    final SendTestCommandRunnable parent;

    SendingDialogRunnable(SendTestCommandRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.showSendingDialog(parent.delay);
    }
}
