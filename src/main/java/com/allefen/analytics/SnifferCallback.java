/*
 * Completion handler for setUserProperty's sniffer send: it only logs whether the post succeeded,
 * without the payload and without retry or storage.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class SnifferCallback extends AsyncCallback<Object> {
    final InsightLogger logger;

    SnifferCallback(final InsightLogger logger) {
        this.logger = logger;
    }

    @Override
    public void complete(boolean success, Object data, String errorMsg) {
        Logger2.debug(InsightLogger.TAG, success ? "Sniffer info sucessfully posted to kinesis" : "Failed to send Sniffer info");
    }
}
