package com.allefen.analytics;

import java.util.Map;

/**
 * Posts one event to the insights stream on the tr thread; LoggingEventsCallback keeps it for a
 * resend when the post fails.
 */
class InsightPostTask implements Runnable {

    final InsightLogger logger;
    final String payload;
    final Map event;

    InsightPostTask(final InsightLogger logger, final String payload, final Map event) {
        this.logger = logger;
        this.payload = payload;
        this.event = event;
    }

    @Override public void run() {
        InsightLogger.insightsStream.send(payload, new LoggingEventsCallback(this));
    }
}
