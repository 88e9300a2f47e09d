/*
 * Runs a channel search for the query, stores any matches on the search item, and then counts down
 * a counter shared with the other search steps. The last step to count down displays the results.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.ChannelUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ChannelLoadRunnable implements Runnable {
    final SearchFragment fragment;
    final String query;
    final SearchItem item;
    final AtomicInteger pending;
    ChannelLoadRunnable(SearchFragment fragment, String query, SearchItem item, AtomicInteger pending) {
        this.fragment = fragment;
        this.query = query;
        this.item = item;
        this.pending = pending;
    }
    @Override
    public void run() {
        List<Channel> channels = ChannelUtils.searchChannels(query);
        // A null or empty result leaves the item's channels untouched, but the counter is still
        // decremented below, so the results still appear.
        if (channels != null && channels.size() > 0) {
            item.setChannels(channels);
        }

        if (pending.decrementAndGet() == 0) {
            fragment.showSearchResults(item, query);
        }
    }
}
