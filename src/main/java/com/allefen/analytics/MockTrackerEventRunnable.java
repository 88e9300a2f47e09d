/*
 * Logs one debug line, "event." followed by the message, under MockTracker's tag, on whatever
 * thread ThreadManager runs it.
 */
package com.allefen.analytics;

import com.allefen.util.Logger2;

// log mock event
class MockTrackerEventRunnable implements Runnable {

    final MockTracker tracker;
    final String message;

    MockTrackerEventRunnable(final MockTracker tracker, final String message) {
        this.tracker = tracker;
        this.message = message;
    }

    @Override
    public void run() {
        Logger2.debug(MockTracker.logTag, "event." + message);
    }

}
