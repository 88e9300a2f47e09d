/*
 * Defers the tracker's resendFailedEvents() call to whichever thread runs this Runnable.
 */
package com.allefen.analytics;

class FlushRunnable implements Runnable {

    final InsightLogger tracker;

    FlushRunnable(final InsightLogger tracker) {
        this.tracker = tracker;
    }

    @Override public void run() {
        tracker.resendFailedEvents();
    }

}
