/*
 * Completion handler for a performance event post: success logs the payload, and failure stores
 * the event through the logger for a later retry. Unlike LoggingEventsCallback, success does not
 * trigger a resend.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class PerformanceEventCallback extends AsyncCallback<Object> {

	final PerformanceEventRequest owner;

	PerformanceEventCallback(final PerformanceEventRequest owner) {
		this.owner = owner;
	}

	@Override public void complete(boolean success, Object result, String error) {
        Logger2.debug(InsightLogger.TAG, success ?
                "Performanceevents:" + owner.payload  :
                "Failed to post event");
        if(!success)
            owner.logger.storeFailedEvent(owner.event);
	}

}
