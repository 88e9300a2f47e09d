/*
 * Second step of saveLineup: once the old channel list is removed, whatever the result, it saves
 * the new channels. LineupStoreDoneCallback then reports them to the original callback.
 */
package com.allefen.content;

import com.allefen.data.DataManager;
import com.allefen.util.AsyncCallback;

import java.util.List;

final class LineupStoreCallback extends AsyncCallback<Boolean> {
    final List channels;
    final AsyncCallback callback;

    LineupStoreCallback(final List channels, final AsyncCallback callback) {
        this.channels = channels;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Boolean data, String reason) {
        DataManager.getInstance().saveChannelList(channels, new LineupStoreDoneCallback(this));
    }
}
