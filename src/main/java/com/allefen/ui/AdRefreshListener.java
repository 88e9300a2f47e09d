/*
 * Handles a pull-to-refresh on a RibbonPageFragment. It marks the fragment's arguments for a
 * forced network refresh, clears the row adapter and the cached feed states, and shows the loader.
 * It then resumes the ad when players are preloaded and loads it otherwise.
 */
package com.allefen.ui;

import android.support.v4.widget.SwipeRefreshLayout;

import com.allefen.ui.listing.FeedStateCache;
import com.allefen.util.Logger2;

class AdRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RibbonPageFragment fragment;

    AdRefreshListener(RibbonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.arguments.putBoolean("refresh", true);
        this.fragment.arguments.putBoolean("force_network", true);
        this.fragment.rowAdapter.clearData();
        FeedStateCache.getInstance().clearFeedStates();
        this.fragment.showLoader(true, true);
        Logger2.debug(RibbonPageFragment.TAG, "\n\n load ad onRefresh... swipeRefreshLayout ... \n\n");
        if (this.fragment.shouldPreloadPlayers()) {
            this.fragment.resumeAd();
        } else {
            this.fragment.loadAd();
        }
        // Runs last, so that setArgs receives the refresh and force_network flags set at the
        // start.
        this.fragment.setArgs(this.fragment.arguments);
    }
}
