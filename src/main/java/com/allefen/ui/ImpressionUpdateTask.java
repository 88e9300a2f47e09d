/*
 * Reports which content wall tiles are on screen by passing the ribbon grid's visible item views
 * to a ViewTracker stored on the fragment.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.allefen.util.ViewTracker;

/**
 * update impressions task
 */
class ImpressionUpdateTask implements Runnable {
    final ContentWallFragment fragment;

    ImpressionUpdateTask(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.ribbonView != null) {
            // The tracker is created on the first run and reused by later runs.
            if (fragment.contentLoader == null) {
                fragment.contentLoader = new ViewTracker();
            }
            Rect rect = new Rect();
            fragment.ribbonView.getDrawingRect(rect);
            // The visible area is the ribbon's drawing rect. Views from earlier runs are cleared
            // next, so only this pass's views are reported.
            fragment.contentLoader.setVisibleRect(rect);
            // clear all views
            fragment.contentLoader.clearViews();
            final GridLayoutManager layoutManager =
                    (GridLayoutManager) fragment.ribbonView.getLayoutManager();
            if (layoutManager != null) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                View itemView;
                // Adds the view at each position from first to last visible inclusive, for example
                // four views for positions 2 to 5, then reports them against the activity.
                while (firstItemPosition <= lastItemPosition) {
                    itemView = layoutManager.findViewByPosition(firstItemPosition);
                    fragment.contentLoader.addView(itemView);
                    firstItemPosition++;
                }
                fragment.contentLoader.reportVisibleTiles(
                        fragment.getActivity());
            }
        }
    }
}
