/*
 * Adds or removes the recently watched ribbon at the index recorded by the last load, depending on
 * whether the reload succeeded; the visibility value is not read. It calls rowAdapter on the
 * thread that completes it.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class RecentlyWatchedCallback extends AsyncCallback<Boolean> {
    final LiveTileReceiver receiver;

    RecentlyWatchedCallback(LiveTileReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void complete(boolean isSuccess, Boolean isVisible, String message) {
        if (isSuccess) {
            receiver.fragment.rowAdapter.addRibbon(receiver.fragment.recentlyWatchedIndex, receiver.fragment.recentlyWatchedGroup);
        } else {
            receiver.fragment.rowAdapter.removeRibbon(receiver.fragment.recentlyWatchedIndex, "RecentlyWatchedChannels");
        }
    }
}
