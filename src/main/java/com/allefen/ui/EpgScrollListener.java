package com.allefen.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for the recently watched tiles that shares ChannelScrollListener's rule. Once
 * scrolling settles, it sends impressions for the visible range, taken from its own layout
 * manager.
 */
class EpgScrollListener extends RecyclerView.OnScrollListener {

    final ChannelGuideFragment guide;

    final LinearLayoutManager layoutManager;

    EpgScrollListener(ChannelGuideFragment guide, LinearLayoutManager layoutManager) {
        this.guide = guide;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {

        // Reports only when scrolling is idle and there are more than four tiles.
        if (state == RecyclerView.SCROLL_STATE_IDLE && this.guide.recentlyWatchedAdapter != null && this.guide.recentlyWatchedAdapter.getItemCount() > 4) {
            this.guide.recentlyWatchedAdapter.sendTileImpressions(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        }

    }

}
