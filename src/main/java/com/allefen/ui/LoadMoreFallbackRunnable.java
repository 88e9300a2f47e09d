/*
 * Delayed task that asks the owning adapter for more live tiles, but only while its more tile is
 * still attached.
 */
package com.allefen.ui;

class LoadMoreFallbackRunnable implements Runnable {
    final ProgramAiringsCallback outer;

    LoadMoreFallbackRunnable(final ProgramAiringsCallback programAiringsCallback) {
        this.outer = programAiringsCallback;
    }

    @Override
    public void run() {
        if (outer.owner.moreTileAttached) {
            outer.owner.fetchMoreLiveTiles(false);
        }
    }
}
