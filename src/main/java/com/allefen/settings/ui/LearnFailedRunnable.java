package com.allefen.settings.ui;

/**
 * Shows IrLearningFragment's learning failed dialog on the main thread.
 */
class LearnFailedRunnable implements Runnable {

    final IrLearningFragment fragment;

    LearnFailedRunnable(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showLearnFailedDialog();
    }
}
