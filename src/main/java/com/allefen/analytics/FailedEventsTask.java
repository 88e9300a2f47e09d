package com.allefen.analytics;

/**
 * Posts the kept failed events to the insights stream on the tr thread; FailedResendCallback saves
 * them to disk when the post fails again.
 */
class FailedEventsTask implements Runnable {

    final InsightLogger logger;
    final String payload;

    FailedEventsTask(final InsightLogger logger, final String payload) {
        this.logger = logger;
        this.payload = payload;
    }

    @Override public void run() {
        InsightLogger.insightsStream.send(payload, new FailedResendCallback(this));
    }
}
