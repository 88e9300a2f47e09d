/*
 * Posts one saved file's content through postToKinesis on whichever thread runs it, with a
 * ResendCallback that removes the file after success.
 */
package com.allefen.analytics;

import java.io.File;

class ResendTask implements Runnable {

    final InsightReporter reporter;
    final String content;
    final File file;

    ResendTask(InsightReporter reporter, String content, File file) {
        this.reporter = reporter;
        this.content = content;
        this.file = file;
    }

    @Override
    public void run() {
        reporter.postToKinesis(content, new ResendCallback(this));
    }

}
