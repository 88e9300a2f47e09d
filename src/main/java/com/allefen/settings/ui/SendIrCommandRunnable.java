package com.allefen.settings.ui;

import com.allefen.util.ThreadManager;

/**
 * Worker-thread part of sendIrCommand: sends the command, then shows the sending progress on the
 * main thread.
 */
class SendIrCommandRunnable implements Runnable {

    final IrLearningFragment fragment;
    final String command;
    final long delay;

    SendIrCommandRunnable(IrLearningFragment fragment, String command, long delay) {
        this.fragment = fragment;
        this.command = command;
        this.delay = delay;
    }

    @Override
    public void run() {
        fragment.device.setState(command);
        ThreadManager.postMain(IrLearningFragment.TAG, "sending progress", new SendingProgressRunnable(this));
    }
}
