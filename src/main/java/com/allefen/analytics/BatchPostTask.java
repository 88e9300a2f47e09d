package com.allefen.analytics;

/**
 * Posts a batch of events to the batch stream on the tr thread; BatchedEventsCallback saves the
 * batch to disk when the post fails.
 */
class BatchPostTask implements Runnable {

    final InsightLogger logger;
    final String payload;
    final int eventCount;

    BatchPostTask(final InsightLogger logger, final String payload, final int eventCount) {
        this.logger = logger;
        this.payload = payload;
        this.eventCount = eventCount;
    }

    @Override public void run() {
        InsightLogger.eventsBatchStream.send(payload, new BatchedEventsCallback(this));
    }
}
