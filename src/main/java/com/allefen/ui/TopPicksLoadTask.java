/*
 * Asks the ad controller to load the topPicks ad into the header container for this tab, with a
 * TopPicksCallback under id 1 handling the result.
 */
package com.allefen.ui;

class TopPicksLoadTask implements Runnable {
    final RibbonAdapter adapter;

    TopPicksLoadTask(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.adController.loadAd(adapter.headerContainer, "topPicks", adapter.tabId, 127,
                false, null, new TopPicksCallback(this, 1));
    }
}
