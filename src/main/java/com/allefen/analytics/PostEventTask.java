package com.allefen.analytics;

/**
 * Posts one event sent immediately (the YouTube video info) to the YouTube metadata stream on the
 * tr thread.
 */
class PostEventTask implements Runnable {

    final InsightLogger logger;
    final AnalyticsEvent event;

    PostEventTask(final InsightLogger logger, final AnalyticsEvent event) {
        this.logger = logger;
        this.event = event;
    }

    @Override public void run() {
        InsightLogger.youtubeMetadataStream.send(event.toJson(), new YouTubeInfoCallback(this));
    }
}
