/*
 * Receives the end of a recently watched channels load. It posts the outcome to the main thread as
 * a RecentChannelsUpdater, which keeps the adapter, the filled group, the refresh flag and the
 * caller's callback. The exist value and error message are not used.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class RecentChannelsCallback extends AsyncCallback<Boolean> {
    final ChannelAdapter adapter;
    final ProgramGroup group;
    final boolean refresh;
    final AsyncCallback callback;

    RecentChannelsCallback(ChannelAdapter adapter, ProgramGroup group, boolean refresh,
                           AsyncCallback callback) {
        this.adapter = adapter;
        this.group = group;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Boolean exist, String errorMessage) {
        ThreadManager.postMain(ChannelAdapter.TAG, ChannelAdapter.TAG,
                new RecentChannelsUpdater(this, success));
    }
}
