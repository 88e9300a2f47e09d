/*
 * Runs after a room's channels load: on success it sends a local broadcast with action
 * "channel_cutlist_change" through LocalBroadcastManager, using the application context held in
 * Settings2, and on failure it does nothing. The loaded channel list and error message are not
 * used.
 */
package com.allefen.content.user;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Broadcasts a channel cutlist change once the channels are loaded
 */
class ChannelCutlistCallback extends AsyncCallback<List<Channel>> {

    final LineupFilterIdCallback filterCallback;

    ChannelCutlistCallback(final LineupFilterIdCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public void complete(boolean success, List<Channel> ret, String errMsg) {
        if (success) {
            Logger2.debug(User.TAG, "User save about to send b-cast");
            Intent i = new Intent("channel_cutlist_change");
            LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(i);
        }
    }
}
