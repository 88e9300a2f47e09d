package com.allefen.settings.ui;

import com.allefen.epg.model.client.Channel;

import java.util.List;

/**
 * Shows the lineup fetched by LineupCallback, with its cut channels marked, on the main thread.
 */
class LineupRefreshTask implements Runnable {

    final LineupCallback callback;
    final List<Channel> channels;

    LineupRefreshTask(LineupCallback callback, List<Channel> channels) {
        this.callback = callback;
        this.channels = channels;
    }

    @Override
    public void run() {
        callback.fragment.setupChannelList(channels);
    }
}
