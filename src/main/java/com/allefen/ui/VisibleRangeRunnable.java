package com.allefen.ui;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Sends impressions for the recently watched tiles after data loads. It does this for the main
 * list and the overlay list, using each one's visible range. Both reports go through the same
 * recentlyWatchedAdapter.
 */
class VisibleRangeRunnable implements Runnable {

    final DataLoadCallback callback;

    VisibleRangeRunnable(DataLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A list without a layout manager is skipped; the cast below expects a
        // LinearLayoutManager.
        if (this.callback.guide.recentlyWatchedList.getLayoutManager() != null) {
            int firstPos = ((LinearLayoutManager) this.callback.guide.recentlyWatchedList.getLayoutManager()).findFirstVisibleItemPosition();
            int lastPos = ((LinearLayoutManager) this.callback.guide.recentlyWatchedList.getLayoutManager()).findLastVisibleItemPosition();
            // A visible range of only position 0 is widened to every tile. For example, five tiles
            // report 0 to 4; this covers lists not yet laid out.
            if (firstPos == 0 && firstPos == lastPos && this.callback.guide.recentlyWatchedAdapter.getItemCount() > 0) {
                lastPos = this.callback.guide.recentlyWatchedAdapter.getItemCount() - 1;
            }
            this.callback.guide.recentlyWatchedAdapter.sendTileImpressions(firstPos, lastPos);
        }

        if (this.callback.guide.recentlyWatchedOverlayList.getLayoutManager() != null) {
            int firstPos = ((LinearLayoutManager) this.callback.guide.recentlyWatchedOverlayList.getLayoutManager()).findFirstVisibleItemPosition();
            int lastPos = ((LinearLayoutManager) this.callback.guide.recentlyWatchedOverlayList.getLayoutManager()).findLastVisibleItemPosition();
            // Counts come from recentlyWatchedAdapter even for the overlay list.
            if (firstPos == 0 && firstPos == lastPos && this.callback.guide.recentlyWatchedAdapter.getItemCount() > 0) {
                lastPos = this.callback.guide.recentlyWatchedAdapter.getItemCount() - 1;
            }
            this.callback.guide.recentlyWatchedAdapter.sendTileImpressions(firstPos, lastPos);
        }

    }

}
