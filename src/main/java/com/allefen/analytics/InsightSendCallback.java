/*
 * Maps a send result to a fixed message for the wrapped callback, discarding the incoming result
 * object and message. A null wrapped callback makes completion a no-op.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;

class InsightSendCallback extends AsyncCallback<Object> {

    final InsightReporter reporter;
    final AsyncCallback callback;

    InsightSendCallback(InsightReporter reporter, AsyncCallback callback) {
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Object ignored, String message) {
        if (!success) {
            if (callback != null) callback.complete(false, null, "Insight event failed to sent. Data is saved");
        } else {
            if (callback != null) callback.complete(true, null, "Insight event sent");
        }
    }

}
