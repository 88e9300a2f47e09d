package com.allefen.ui;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 <p><em>NOTE**</em> this needs to run on the main thread, as it manipulates the ribbon view</p>
 */
class RibbonSetupRunnable implements Runnable {
    
    final ContentWallFragment wall;
    
    RibbonSetupRunnable(ContentWallFragment wall){
        this.wall = wall;
    }

    @Override
    public void run() {
        wall.refreshLayout.setRefreshing(false);
        // A new adapter is built on every run, so each refresh replaces the previous one.
        wall.ribbonAdapter = new ProgramTileAdapter(wall.getActivity(), wall.programGroup, 128, wall.tabId, wall.tabName, wall.tabOrder, wall.scheduleLoader, wall.row, true);
        GridLayoutManager layoutManager = (GridLayoutManager) wall.ribbonView.getLayoutManager();

        // The two local lists get no load callback, so they never load time slots.
        if(wall.contentId.equalsIgnoreCase("RecentlyWatchedChannels") || wall.contentId.equalsIgnoreCase("ManageReminders")) {
            wall.ribbonAdapter.setCallbacks((SimpleCallback) null);
        } else {
            // Time slots load immediately when isNotDismissed reports false for this tab and
            // group.
            if (!ProgramCache.getInstance().isNotDismissed(wall.tabId, wall.contentId)) {
                wall.loadTimeSlots();
            }

            wall.ribbonAdapter.setCallbacks(new RibbonLoadListener(this));
        }

        wall.progressBar.setVisibility(View.GONE);
        wall.ribbonView.setAdapter(wall.ribbonAdapter);
        if (layoutManager != null) {
            // The span count is set after the adapter, using spanCountFor.
            layoutManager.setSpanCount(wall.spanCountFor(wall.programGroup));
        }

        // Posted so the ad and the visible-row update run once the ribbon has its new adapter.
        wall.ribbonView.post(new RibbonAdRunnable(this));

        // Each load posts a new runnable, so the wall keeps the listener added last and it is
        // replaced here.
        if (wall.ribbonScrollListener != null) {
            wall.ribbonView.removeOnScrollListener(wall.ribbonScrollListener);
        }
        wall.ribbonScrollListener = new RibbonScrollListener(this);
        wall.ribbonView.addOnScrollListener(wall.ribbonScrollListener);
    }
}
