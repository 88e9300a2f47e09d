package com.allefen.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for the recently watched tile list. When scrolling stops, it reports the visible
 * tile range as impressions, using the layout manager passed in.
 */
class ChannelScrollListener extends RecyclerView.OnScrollListener {

    final ChannelGuideFragment guide;

    final LinearLayoutManager layoutManager;

    ChannelScrollListener(ChannelGuideFragment guide, LinearLayoutManager layoutManager) {
        this.guide = guide;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {

        // Runs only with more than four tiles. With four or fewer, ChannelLoadCallback's
        // first-four report already covers them.
        if (state == RecyclerView.SCROLL_STATE_IDLE && this.guide.recentlyWatchedAdapter != null && this.guide.recentlyWatchedAdapter.getItemCount() > 4) {
            this.guide.recentlyWatchedAdapter.sendTileImpressions(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }

    }

}
