package com.allefen.ui;

import com.allefen.ads.AdPlacement;

/**
 * content wall starter for ads
 */
class ContentWallStarter implements Runnable {
    final ProgramGroupDisplayTask parent;

    ContentWallStarter(ProgramGroupDisplayTask parent) {
        this.parent = parent;
    }

    /**
     * This runs after ProgramGroupDisplayTask has attached ribbonAdapter, so the adapter is set.
     * The result goes to the fragment's adCallback.
     */
    @Override
    public void run() {
        // let adapter handles banner ad display
        parent.fragment.ribbonAdapter.showBannerAd(parent.fragment.tabId,
                AdPlacement.CONTENT_WALL, parent.fragment.contentId, parent.fragment.adCallback);
    }
}
