/*
 * Asks the tile adapter, reached through the wrapped runnable, for the next page of streaming
 * tiles, but only while its more tile is still attached.
 */
package com.allefen.ui;

class ReloadMoreRunnable implements Runnable {
    final AiringsInsertRunnable runnable;

    ReloadMoreRunnable(AiringsInsertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (this.runnable.outer.owner.moreTileAttached) {
            this.runnable.outer.owner.fetchMoreStreamingTiles(false);
        }
    }
}
