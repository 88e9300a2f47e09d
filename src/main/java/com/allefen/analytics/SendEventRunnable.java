/*
 * When run, saves the payload to the events batch stream's disk store instead of sending it.
 */
package com.allefen.analytics;

class SendEventRunnable implements Runnable {

	final InsightLogger tracker;
	final String payload;

	SendEventRunnable(final InsightLogger tracker, final String payload) {
		this.tracker = tracker;
		this.payload = payload;
	}

	@Override
	public void run() {
		InsightLogger.eventsBatchStream.saveToDisk(payload, null);
	}

}
