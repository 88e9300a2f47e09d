package com.allefen.settings.ui;

import com.allefen.data.DataManager;

/**
 * Main-thread part of a learned code for IrLearningFragment: writes the code into the device's
 * command and enables the test button.
 */
class CodeLearnedRunnable implements Runnable {

    final IrLearningFragment fragment;
    final String frequency;
    final String pattern;

    CodeLearnedRunnable(IrLearningFragment fragment, String frequency, String pattern) {
        this.fragment = fragment;
        this.frequency = frequency;
        this.pattern = pattern;
    }

    @Override
    public void run() {
        DataManager.getInstance().updateLearnedIrCode(fragment.device.getData(), fragment.device.getId(), fragment.command,
                frequency, pattern, 0, -1);
        fragment.testButton.setEnabled(true);
    }
}
