/*
 * Adapter callback that RibbonSetupRunnable installs for ordinary carousels; when invoked on the
 * "onnow" tab for anything but recently watched channels or trending, it loads the live time slots
 * again.
 */
package com.allefen.ui;

import android.text.TextUtils;

class RibbonLoadListener implements SimpleCallback {
    
    final RibbonSetupRunnable setupTask;
    
    RibbonLoadListener(RibbonSetupRunnable setupTask){
        this.setupTask = setupTask;
    }

    @Override
    public void invoke() {
        // Both ids must be non-empty for any reload.
        if (!TextUtils.isEmpty(setupTask.wall.tabId) && !TextUtils.isEmpty(setupTask.wall.contentId)) {
            if (setupTask.wall.tabId.equalsIgnoreCase("onnow") && !setupTask.wall.contentId.equalsIgnoreCase("RecentlyWatchedChannels") && !setupTask.wall.contentId.equalsIgnoreCase("TrendingNow")) {
                setupTask.wall.loadTimeSlots();
            }
        }
    }
}
