/*
 * Finishes a fetched lineup after it has been stored. On success it clears the library's alias
 * cache, applies the user's aliases but not cuts for the parent's room, and sets the channels as
 * the library's lineup.
 */
package com.allefen.content;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

class LineupSaveCallback extends AsyncCallback<List<Channel>> {

    final StationChannelCallback parent;
    final List channels;

    LineupSaveCallback(final StationChannelCallback parent, final List channels) {
        this.parent = parent;
        this.channels = channels;
    }

    @Override
    public void complete(boolean success, List<Channel> data, String reason) {
        if (success) {
            ContentRoomManager.clearAliasCache(parent.library.getId());
            ContentRoomManager.applyAliases(parent.room.getId(), parent.library, channels);
            parent.library.setLineup(channels);
            Logger2.debug(ContentRoomManager.logTag, "######## FINISHED setting new lineup");
        }
        // The caller always gets success and the converted channels, even on the path where the
        // lineup was not set on the library.
        if (parent.callback != null)
            parent.callback.complete(true, channels, null);
    }
}
