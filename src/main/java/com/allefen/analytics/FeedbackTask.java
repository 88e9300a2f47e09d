/*
 * Background job that sends one event's JSON to the feedback stream, with a FeedbackCallback bound
 * to this task so the result is logged with that event.
 */
package com.allefen.analytics;

class FeedbackTask implements Runnable {

    final InsightLogger logger;
    final AnalyticsEvent event;

    FeedbackTask(final InsightLogger logger, final AnalyticsEvent event) {
        this.logger = logger;
        this.event = event;
    }

    @Override public void run() {
        InsightLogger.feedbackStream.send(event.toJson(), new FeedbackCallback(this));
    }
}
