/*
 * Passes only the success flag of a lineup load to the wrapped callback, with null data and
 * reason, and drops the channel list. Does nothing when there is no wrapped callback.
 */
package com.allefen.content;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

final class LineupCallback extends AsyncCallback<List<Channel>> {
    final AsyncCallback callback;

    LineupCallback(final AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, List<Channel> data, String reason) {
		if (callback != null) {
			callback.complete(success, null, null);
		}
    }
}
