/*
 * Completion handler for a video info post that only logs the event JSON with a success or failure
 * message. Unlike the other callbacks, a failure saves nothing for retry.
 */
package com.allefen.analytics;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class YouTubeInfoCallback extends AsyncCallback<Object> {

	final PostEventTask owner;

	YouTubeInfoCallback(final PostEventTask owner) {
		this.owner = owner;
	}

	@Override public void complete(boolean success, Object result, String error) {
        Logger2.debug(InsightLogger.TAG, success ?
                "YT Video info sucessfully posted to kinesis " + owner.event.toJson() :
                "Failed to send YT Video info " + owner.event.toJson());
	}

}
