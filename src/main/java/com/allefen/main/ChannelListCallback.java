/*
 * Async callback that hands control back to Main by calling postChannelCheck once the channel list
 * request finishes.
 */
package com.allefen.main;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

class ChannelListCallback extends AsyncCallback<List<Channel>> {

    final Main main;

    ChannelListCallback(Main outer) {
        this.main = outer;
    }

    @Override
    public void complete(boolean success, List<Channel> result, String error) {
        // The success flag, list and error are ignored, so the check runs the same way whether the
        // load worked or failed.
        main.postChannelCheck();
    }
}
