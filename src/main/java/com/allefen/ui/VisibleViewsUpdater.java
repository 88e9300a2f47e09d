/*
 * Rebuilds the page's record of visible tiles. It sets the tracker's visible rectangle and clears
 * its views, then adds every visible tile inside each visible ribbon row. It then reports the
 * tiles against the activity and, when the page allows preloading, updates visible videos through
 * the outer layout manager.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.allefen.util.ViewTracker;

class VisibleViewsUpdater implements Runnable {
    final RibbonPageFragment owner;

    VisibleViewsUpdater(RibbonPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The tracker is created on the first run and reused after that.
        if (owner.tooltipHelper == null) {
            owner.tooltipHelper = new ViewTracker();
        }
        Rect r = new Rect();
        // Visible rectangle
        owner.recyclerView.getDrawingRect(r);
        owner.tooltipHelper.setVisibleRect(r);
        // Cleared on every run, so tiles that have scrolled away are not reported again.
        owner.tooltipHelper.clearViews();
        LinearLayoutManager layoutManager = (LinearLayoutManager) owner.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int first =layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            RibbonAdapter adapter = (RibbonAdapter) owner.recyclerView.getAdapter();
            if (adapter != null) {
                for (int i = first; i <= last; i++) {
                    // Only rows of view type 3 or 4 are searched for inner tiles.
                    if (adapter.getItemViewType(i) == 3 || adapter.getItemViewType(i) == 4) {
                        // instanceof is false for a null holder, so rows that are not bound yet
                        // are skipped.
                        if (owner.recyclerView.findViewHolderForAdapterPosition(i) instanceof RibbonViewHolder) {
                            RibbonViewHolder holder = (RibbonViewHolder) owner.recyclerView.findViewHolderForAdapterPosition(i);
                            if(holder != null){
                                LinearLayoutManager childLayoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
                                if (childLayoutManager != null) {
                                    int firstChild = childLayoutManager.findFirstVisibleItemPosition();
                                    int lastChild = childLayoutManager.findLastVisibleItemPosition();
                                    for (int j = firstChild; j <= lastChild; j++) {
                                        View view = childLayoutManager.findViewByPosition(j);

                                        owner.tooltipHelper.addView(view);
                                    }
                                }
                            }
                        }
                    }
            }

                // Runs once after all rows are scanned, so the report covers every tile added
                // above.
                owner.tooltipHelper.reportVisibleTiles(owner.getActivity());
                if (owner.shouldPreloadPlayers()) owner.updateVisibleVideos(layoutManager);
            }
        }
    }
}
