/*
 * Completion handler for a FacebookTask send: it only writes a debug line with the outcome and the
 * task's event JSON, with no retry or storage.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class FacebookCallback extends AsyncCallback<Object> {
    final FacebookTask task;

    FacebookCallback(final FacebookTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean success, Object data, String errorMsg) {
        Logger2.debug(InsightLogger.TAG, success ? "Facebook info sucessfully posted to kinesis " + task.event.toJson() : "Failed to send Facebook info " + task.event.toJson());
    }
}
