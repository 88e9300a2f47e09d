package com.allefen.analytics;

import java.util.Map;

/**
 * Posts one performance event to the events stream on the tr thread; PerformanceEventCallback
 * keeps it for a resend when the post fails.
 */
class PerformanceEventRequest implements Runnable {

    final InsightLogger logger;
    final String payload;
    final Map event;

    PerformanceEventRequest(final InsightLogger logger, final String payload, final Map event) {
        this.logger = logger;
        this.payload = payload;
        this.event = event;
    }

    @Override public void run() {
        InsightLogger.eventsStream.send(payload, new PerformanceEventCallback(this));
    }
}
