/*
 * Completion handler for saving failed events to disk: on success it empties the logger's
 * in-memory failed list; on failure the list stays for a later attempt.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;

class FailedEventsCallback extends AsyncCallback<String> {
    final InsightLogger logger;

    FailedEventsCallback(final InsightLogger logger) {
        this.logger = logger;
    }

    @Override
    public void complete(boolean success, String data, String errorMsg) {
        if (success)
            this.logger.clearFailedEvents();
    }
}
