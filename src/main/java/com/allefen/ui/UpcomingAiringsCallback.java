/*
 * Receives the detail load for upcoming airings. It stores the sorted upcoming list on the search
 * item and reports success through the schedule callback when the shared pending counter reaches
 * zero.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class UpcomingAiringsCallback extends AsyncCallback {
    final AiringsSortRunnable parent;
    final List airings;
    final AtomicInteger pending;
    UpcomingAiringsCallback(AiringsSortRunnable parent, List airings, AtomicInteger pending) {
        this.parent = parent;
        this.airings = airings;
        this.pending = pending;
    }
    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        super.complete(success, resultData, errorMessage);
        // The full list is stored, including entries beyond the three whose details were
        // requested.
        parent.parent.item.setUpcomingAirings(airings);
        if (pending.decrementAndGet() == 0 && parent.parent.callback != null)
            parent.parent.callback.complete(true, null, null);
    }
}
