package com.allefen.analytics;

/**
 * Posts one Facebook ad data event to the Facebook stream on the tr thread.
 */
class FacebookTask implements Runnable {

    final InsightLogger logger;
    final AnalyticsEvent event;

    FacebookTask(final InsightLogger logger, final AnalyticsEvent event) {
        this.logger = logger;
        this.event = event;
    }

    @Override public void run() {
        InsightLogger.facebookStream.send(event.toJson(), new FacebookCallback(this));
    }
}
