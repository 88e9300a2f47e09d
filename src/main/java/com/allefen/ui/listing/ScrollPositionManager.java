package com.allefen.ui.listing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allefen.util.ThreadManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a set of RecyclerViews and scrolls them together.
 */
public final class ScrollPositionManager {
    private final String TAG = getClass().getName();

    /**
     * A set, so attaching the same view twice has no effect.
     */
    final Set<RecyclerView> attachedRecyclerViews = new HashSet<RecyclerView>();
    final RecyclerView.OnScrollListener scrollListener = new ScrollSyncListener(this);

    ScrollPositionListener scrollCallback;
    ScrollStateListener offsetCallback;

    Bundle bundle;

    /** constructor with optional bundle */
    public ScrollPositionManager(Bundle bundle) {
        this.bundle = bundle;
    }

    /** sets the callback for scroll position changes */
    public void setScrollCallback(ScrollPositionListener callback) {
        this.scrollCallback = callback;
    }

    /** sets the offset callback */
    public void setOffsetCallback(ScrollStateListener callback) {
        this.offsetCallback = callback;
    }

    /** adds a recycler view to the list */
    public void attachRecyclerView(RecyclerView attach) {
        // Only a newly added view schedules the initial position sync, which is posted to the main
        // thread rather than run inline.
        if (attach != null && attachedRecyclerViews.add(attach))
            ThreadManager.postMain(TAG, "delay initial scroll position",
                    new SyncScrollPositionRunnable(this, attach));
    }

    /** removes a recycler view from the list */
    public void detachRecyclerView(RecyclerView attach) {
        // The scroll listener is cleared only for a view that was attached.
        if (this.attachedRecyclerViews != null && this.attachedRecyclerViews.remove(attach)) {
            attach.setOnScrollListener(null);
        }
    }

    /** scroll all recycler views to the selected position */
    public void scrollTo(int position, int offset) {
        for (RecyclerView rv : attachedRecyclerViews) {
            try {
                // Views without a LinearLayoutManager, or with none at all, are skipped silently.
                LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
                llm.scrollToPositionWithOffset(position, offset);
            } catch (Exception e) {}
        }
        // Called once after all views are scrolled, always with 0 rather than the requested
        // position.
        if (scrollCallback != null)
            scrollCallback.onScrollStateChanged(0);
    }

    /** scroll all recycler views to the selected position */
    public void scrollTo(int position) {
        // Offset 0 puts the item at the start edge of each list.
        scrollTo(position, 0);
    }

    /** returns the count of attached recycler views */
    public int getAttachedCount() {
        return attachedRecyclerViews != null ? attachedRecyclerViews.size() : 0;
    }

}
