package com.allefen.analytics;

import java.io.File;

/**
 * Resends each saved event file of a stream, in the given order.
 */
class SavedFilesResendTask implements Runnable {

    final InsightReporter reporter;
    final File[] files;

    SavedFilesResendTask(InsightReporter reporter, File[] files) {
        this.reporter = reporter;
        this.files = files;
    }

    @Override
    public void run() {
        for (File file : files) {
            reporter.resendFile(file);
        }
    }
}
