/*
 * Stores a fetched channel lineup in a LiveLibrary and then forwards the library's lineup to an
 * optional caller callback. On failure the library is left unchanged, so the caller gets whatever
 * lineup was already held, possibly null, along with the failure flag.
 */
package com.allefen.content.library;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

class LineupCallback extends AsyncCallback<List<Channel>> {
    final LiveLibrary library;
    final AsyncCallback callback;

    LineupCallback(LiveLibrary library, AsyncCallback callback) {
        this.library = library;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, List<Channel> channels, String message) {
        if(success) {
            this.library.setLineup(channels);
        }

        if(this.callback != null) {
            this.callback.complete(success, this.library.lineup, null);
        }

    }
}
