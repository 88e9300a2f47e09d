/*
 * Keeps every RecyclerView attached to a ScrollPositionManager at the same scroll position and
 * forwards scroll events to its scrollCallback. When one list scrolls, the others move to its
 * first visible position and offset.
 */
package com.allefen.ui.listing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollSyncListener extends RecyclerView.OnScrollListener {
    final ScrollPositionManager controller;

    ScrollSyncListener(ScrollPositionManager scrollPositionManager) {
        this.controller = scrollPositionManager;
    }

    /**
     * Every attached list must use a LinearLayoutManager. The others get the first visible
     * position and its top pixel offset. dx and dy are unused.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        // An empty list has no child, so nothing is synced or reported.
        if (linearLayoutManager.getChildAt(0) == null) {
            return;
        }
        // The top of the first child is usually zero or negative: a row scrolled 40 px out of view
        // gives -40, and the others get the same offset.
        int top = linearLayoutManager.getChildAt(0).getTop();
        for (RecyclerView attachedView : this.controller.attachedRecyclerViews) {
            // The list that produced the event is skipped, so it is not repositioned onto itself.
            if (!attachedView.equals(recyclerView)) {
                ((LinearLayoutManager) attachedView.getLayoutManager()).scrollToPositionWithOffset(findFirstVisibleItemPosition, top);
            }
        }
        if (this.controller.scrollCallback != null) {
            this.controller.scrollCallback.onScrolled(findFirstVisibleItemPosition, top);
        }
    }

    /**
     * State changes are only forwarded; the other lists are not touched.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (this.controller.scrollCallback != null) {
            this.controller.scrollCallback.onScrollStateChanged(i);
        }
    }
}
