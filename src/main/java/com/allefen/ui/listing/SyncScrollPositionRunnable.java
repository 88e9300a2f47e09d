/*
 * Attaches a ScrollPositionManager's shared scroll listener to a RecyclerView, then reports the
 * manager's attached count to offsetCallback when one is set.
 */
package com.allefen.ui.listing;

import android.support.v7.widget.RecyclerView;

class SyncScrollPositionRunnable implements Runnable {
    final ScrollPositionManager controller;
    final RecyclerView recyclerView;

    SyncScrollPositionRunnable(ScrollPositionManager scrollPositionManager, RecyclerView recyclerView) {
        this.controller = scrollPositionManager;
        this.recyclerView = recyclerView;
    }

    public void run() {
        // setOnScrollListener replaces any listener that was set the same way before.
        this.recyclerView.setOnScrollListener(this.controller.scrollListener);
        if (this.controller.offsetCallback != null) {
            this.controller.offsetCallback.setOffset(this.controller.getAttachedCount());
        }
    }
}
