package com.allefen.ui;

/**
 * Posted after a page was inserted. It does nothing once the more tile is detached.
 */
class LoadMoreRunnable implements Runnable {
    final ProgramAiringsCallback outer;

    LoadMoreRunnable(final ProgramAiringsCallback programAiringsCallback) {
        this.outer = programAiringsCallback;
    }

    @Override
    public void run() {
        // if the more tile is still attached, fetch the next tiles
        if (outer.owner.moreTileAttached) {
            outer.owner.fetchMoreLiveTiles(false);
        }
    }
}
