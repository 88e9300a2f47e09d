/*
 * Writes a string to a file path on the calling thread, replacing any existing contents, and
 * passes the path to an optional callback on success. On IOException the error is only logged and
 * the callback is never invoked.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

class FileWriteTask implements Runnable {

    final InsightReporter reporter;
    final String filePath, content;
    final AsyncCallback callback;

    FileWriteTask(InsightReporter reporter, String filePath, String content, AsyncCallback callback) {
        this.reporter = reporter;
        this.filePath = filePath;
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void run() {
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(filePath))) {
            bw.write(content);
            bw.close();
            // Reached only after the write and close succeed, so a callback means the content has
            // been flushed to the file.
            if (callback != null) callback.complete(true, filePath, "write to disk successfully");
        } catch (IOException e) {
            Logger2.error(InsightReporter.TAG, InsightReporter.TAG, e);
        }
    }

}
