/*
 * Calls resendSavedEvents on six InsightLogger streams in a fixed order. The device data stream is
 * included only when shouldResendDeviceData() is true; the other five run every time.
 */
package com.allefen.analytics;

/**
 * Resend the saved events of all streams.
 */
class FlushAllRunnable implements Runnable {

	final InsightLogger tracker;

	FlushAllRunnable(InsightLogger tracker) {
		this.tracker = tracker;
	}

	@Override public void run() {

		InsightLogger.insightsStream.resendSavedEvents();

		if(InsightLogger.shouldResendDeviceData())
			InsightLogger.deviceDataStream.resendSavedEvents();

		InsightLogger.eventsBatchStream.resendSavedEvents();
		InsightLogger.snifferStream.resendSavedEvents();
		InsightLogger.feedbackStream.resendSavedEvents();
		InsightLogger.facebookStream.resendSavedEvents();
	}

}
