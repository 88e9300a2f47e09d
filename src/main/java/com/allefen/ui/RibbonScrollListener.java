/*
 * Scroll listener for the ribbon grid: dragging hides overlays, and coming to rest posts a
 * ScrollIdleRunnable that updates the visible rows. It reaches the fragment through the
 * RibbonSetupRunnable that created it.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class RibbonScrollListener extends RecyclerView.OnScrollListener {
    
    final RibbonSetupRunnable setupTask;
    
    RibbonScrollListener(RibbonSetupRunnable setupTask){
        this.setupTask = setupTask;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState) {

        super.onScrollStateChanged(view, scrollState);
        Logger2.debug(setupTask.wall.tag, " ribbon onScrollStateChanged... state: " + scrollState);

        // scrolling
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING)
            DeviceUtils.hideOverlays();

        else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Posting runs the update on a later pass of the main loop, not inside the scroll
            // callback.
            view.post(new ScrollIdleRunnable(this, view));
        }
    }
}
