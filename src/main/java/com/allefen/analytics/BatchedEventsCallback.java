/*
 * Completion handler for a batched-events post. On success it logs the batch's event count, the
 * events batch stream's region and name, and the payload. On failure it writes the payload to that
 * stream's disk store, which FlushAllRunnable's resendSavedEvents pass can send again.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class BatchedEventsCallback extends AsyncCallback<Object> {

	final BatchPostTask batch;

	BatchedEventsCallback(final BatchPostTask batch) {
		this.batch = batch;
	}

	@Override public void complete(boolean success, Object result, String error) {
        if(success) {
            Logger2.debug(InsightLogger.TAG, "LoggingEvents-Success: Batched " + batch.eventCount + " events sent successfully to " + InsightLogger.eventsBatchStream.region + " " + InsightLogger.eventsBatchStream.streamName);
			Logger2.debug(InsightLogger.TAG, batch.payload);
		} else {
			Logger2.debug(InsightLogger.TAG, "LoggingEvents-Failure: Failed to send batched events");
			// save to disk if failed
			InsightLogger.eventsBatchStream.saveToDisk(batch.payload, null);
		}
	}

}
