/*
 * Posted by RibbonSetupRunnable after the adapter is attached: requests a content-wall banner ad
 * for this tab and carousel, then updates the visible rows and schedules an impression refresh.
 */
package com.allefen.ui;

import com.allefen.ads.AdPlacement;

class RibbonAdRunnable implements Runnable {
    
    final RibbonSetupRunnable setupTask;
    
    RibbonAdRunnable(RibbonSetupRunnable setupTask){
        this.setupTask = setupTask;
    }

    @Override
    public void run() {
        setupTask.wall.ribbonAdapter.showBannerAd(setupTask.wall.tabId, AdPlacement.CONTENT_WALL, setupTask.wall.contentId, setupTask.wall.adCallback);

        setupTask.wall.updateVisibleRows(setupTask.wall.ribbonView);
        setupTask.wall.refreshIfIdle();
    }
}
