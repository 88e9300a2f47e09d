/*
 * Reports the tiles currently shown in an EPG RecyclerView to the pager's ViewTracker, after
 * updateTilesDelayed posts it with a one-second delay. Each visible tile is tagged with its
 * position, tab data and channel data before it is added to the tracker.
 */
package com.allefen.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allefen.util.ViewTracker;

class VisibleTilesUpdater implements Runnable {
    final EpgPagerAdapter pager;
    final RecyclerView recyclerView;
    final boolean forceRefresh;
    
    VisibleTilesUpdater(EpgPagerAdapter pager, RecyclerView recyclerView, boolean forceRefresh) {
        
        this.pager = pager;
        this.recyclerView = recyclerView;
        this.forceRefresh = forceRefresh;
    }
    
    @Override
    public void run() {

        // The tracker lives on the pager and is created on first use, so all of its pages share
        // it.
        if (pager.visibilityTracker == null) {
            pager.visibilityTracker = new ViewTracker();
        }
        
        Rect r = new Rect();
        recyclerView.getDrawingRect(r);
        
        pager.visibilityTracker.setVisibleRect(r);
        // Views from the previous report are dropped so only the current tiles are reported.
        pager.visibilityTracker.clearViews();
        
        LinearLayoutManager lm = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (lm != null) {
            
            // With positions 3 to 7 visible, tiles 3 through 7 are tagged; a position with no
            // laid-out view is skipped.
            int start = lm.findFirstVisibleItemPosition();
            int end = lm.findLastVisibleItemPosition();
            
            for (int i = start; i <= end; ++i) {
                View child = lm.findViewByPosition(i);
                if (child != null) {
                    // tag the tile with its position for the logs
                    child.setTag(ViewIds.guide_item_tile_pos, i);
                    //CATEGORY NAME 
                    child.setTag(ViewIds.guide_item_carousel_name, "guide");
                    
                    if(pager.tabId != null) child.setTag(ViewIds.guide_item_tab_id, pager.tabId);
                    if(pager.tabName != null) child.setTag(ViewIds.guide_item_tab_name, pager.tabName);
                    if(pager.tabOrder >= -1) child.setTag(ViewIds.guide_item_tab_order, pager.tabOrder);
                    // The tile position i is used directly as an index into the pager's channel
                    // list.
                    if(pager.getChannels()!=null && pager.getChannels().get(i)!=null){
                        if(pager.getChannels().get(i).getCallsign()!=null)child.setTag(ViewIds.guide_item_channel_id,pager.getChannels().get(i).getCallsign());
                        if(pager.getChannels().get(i).getChannelNumber()!=null)child.setTag(ViewIds.guide_item_channel_number,pager.getChannels().get(i).getChannelNumber());
                    }
                    pager.visibilityTracker.addView(child);
                }
            }
            // The pager's context is cast to Activity, so the pager must be built with an
            // Activity; nothing is reported when the layout manager is null.
            pager.visibilityTracker.reportGuideItems((Activity)pager.context, pager.tabNumber, forceRefresh);
        }
    }
}
