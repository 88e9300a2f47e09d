/*
 * Completion handler for a FailedEventsTask send: it logs the outcome and, when the send fails,
 * writes the task's payload back to disk through insightsStream with no callback, so that second
 * attempt's result is not reported.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class FailedResendCallback extends AsyncCallback<Object> {
    final FailedEventsTask task;

    FailedResendCallback(final FailedEventsTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean success, Object data, String errorMsg) {
        Logger2.debug(InsightLogger.TAG, success ? "Failed events sent successfully" : "Failed to send failed events");
        //try to save failed events again.
        if (!success)
            InsightLogger.insightsStream.saveToDisk(task.payload, null);
    }
}
