package com.allefen.ui;

import com.allefen.util.AsyncCallback;

/**
 * After the channel load completes successfully, reports impressions for the first recently
 * watched tiles. It does this only when the main pager still shows the guide's initial page.
 */
class ChannelLoadCallback extends AsyncCallback {

    final ChannelGuideFragment guide;

    ChannelLoadCallback(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void complete(boolean success, Object data, String address) {
        if (success && this.guide.recentlyWatchedAdapter != null && this.guide.recentlyWatchedAdapter.getItemCount() > 0 && this.guide.epgPager != null) {
            // Reports at most four tiles. For example, two tiles report indices 0 to 1, and seven
            // tiles report 0 to 3.
            if (this.guide.initialPosition == this.guide.mainPager.getCurrentItem())
                this.guide.recentlyWatchedAdapter.sendTileImpressions(0, this.guide.recentlyWatchedAdapter.getItemCount() < 4 ? this.guide.recentlyWatchedAdapter.getItemCount() - 1 : 3);
        }
    }

}
