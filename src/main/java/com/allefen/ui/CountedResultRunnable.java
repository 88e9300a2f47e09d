/*
 * Records one search step's outcome on the parent SearchCallback's shared state. When the
 * completed count reaches the total, it shows the results.
 */
package com.allefen.ui;

class CountedResultRunnable implements Runnable {
    final SearchCallback parent;
    final boolean found;
    CountedResultRunnable(SearchCallback parent, boolean found) {
        this.parent = parent;
        this.found = found;
    }
    @Override
    public void run() {
        parent.done.set(found);
        // With a total of 2, the first run raises completed to 1 and does nothing, and the second
        // raises it to 2 and shows the results.
        if (parent.completed.incrementAndGet() == parent.total.get()) {
            parent.owner.fragment.showSearchResults(parent.item, parent.query);
        }
    }
}
