/*
 * Records a schedule-search outcome on the SearchRunnable's shared state. It shows the results
 * once the completed count reaches the total.
 */
package com.allefen.ui;

class ResultUpdater implements Runnable {
    final UpdateResultCallback callback;
    final boolean found;
    ResultUpdater(UpdateResultCallback callback, boolean found) {
        this.callback = callback;
        this.found = found;
    }
    @Override
    public void run() {
        callback.parent.done.set(found);
        // This shares the counters with CountedResultRunnable, and whichever of the two runs last
        // triggers the display.
        if (callback.parent.completed.incrementAndGet() == callback.parent.total.get()) {
            callback.parent.owner.fragment.showSearchResults(callback.parent.item, callback.parent.text);
        }
    }
}
