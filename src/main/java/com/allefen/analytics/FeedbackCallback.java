/*
 * Completion handler for a FeedbackTask send: it only writes a debug line with the outcome and the
 * task's event JSON, with no retry or storage.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class FeedbackCallback extends AsyncCallback<Object> {
    final FeedbackTask task;

    FeedbackCallback(final FeedbackTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean success, Object data, String errorMsg) {
        Logger2.debug(InsightLogger.TAG, success ? "Feedback info sucessfully posted to kinesis " + task.event.toJson() : "Failed to send Feedback info " + task.event.toJson());
    }
}
