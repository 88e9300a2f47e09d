/*
 * Handles a click on a live spotlight tile. It sends an analytics event with tile, carousel and
 * tab details, then opens a show card: as a fragment pushed on the back stack when a detail id
 * exists, or through ListingUtils otherwise.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.listing.ListingUtils;

class LiveTileClickListener implements View.OnClickListener {
    final RibbonAdapter adapter;
    final String channelId;
    final SpotlightViewHolder holder;
    final String title;
    final int position;
    final String detailId;

    LiveTileClickListener(RibbonAdapter adapter, String channelId, SpotlightViewHolder holder, String title, int position, String detailId) {
        this.adapter = adapter;
        this.channelId = channelId;
        this.holder = holder;
        this.title = title;
        this.position = position;
        this.detailId = detailId;
    }

    @Override
    public void onClick(View v) {
        // The tile position is read from the holder at click time, so it reflects where the row
        // sits now rather than when the listener was built.
        new AnalyticsEvent().setEventId(250)
                .setContextId(adapter.sourceId)
                .setName("live_tile")
                .setChannelId(String.valueOf(channelId))
                .setTilePosition(holder.getAdapterPosition())
                .setTitle(title)
                .setCarouselOrder(position)
                .setCategory("wot")
                .setTabId(adapter.tabId)
                .setName(adapter.tabName)
                .setTabOrder(adapter.layoutMode)
                .setScreen("tile view")
                .send();

        // With a detail id, ShowCardFragment is added to the back stack with an empty Bundle.
        // Without one, ListingUtils opens the card by title and passes the adapter's streaming
        // flag.
        if (detailId != null) {
            Bundle args = new Bundle();
            // adapter.context must be an android.support.v4.app.FragmentActivity, or the cast throws.
            FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) adapter.context,
                    ShowCardFragment.class.getName(), args);
        } else {
            ListingUtils.openShowCard(title, null, false, null, null, adapter.streaming, null, null);
        }
    }
}
