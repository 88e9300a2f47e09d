/*
 * Completion handler for a single insight post. It logs the payload with the insights stream's
 * region and name. A success also makes the logger resend earlier failed events, while a failure
 * stores this event through storeFailedEvent for a later retry.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class LoggingEventsCallback extends AsyncCallback<Object> {

	final InsightPostTask owner;

	LoggingEventsCallback(final InsightPostTask owner) {
		this.owner = owner;
	}

	@Override public void complete(boolean success, Object result, String error) {
        Logger2.debug(InsightLogger.TAG, success ?
				"LoggingEvents-Success:" + owner.payload + "Region:" + InsightLogger.insightsStream.region + "Stream:" + InsightLogger.insightsStream.streamName :
				"LoggingEvents-Failed: " + owner.payload + "Region:" + InsightLogger.insightsStream.region + "Stream:" + InsightLogger.insightsStream.streamName);
		if (success)
			owner.logger.sendFailedEvents();
        if(!success)
            owner.logger.storeFailedEvent(owner.event);
    }

}
