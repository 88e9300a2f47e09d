/*
 * Handles the library's lineup load started by loadLibraryChannels. A successful, non-empty result
 * gets the user's aliases and cut flags for the room and goes to the caller with success. A
 * failed, null or empty result triggers loadLineupLive, which fetches the lineup from the cloud
 * service and answers the same callback.
 */
package com.allefen.content;

import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

final class LiveLineupCallback extends AsyncCallback<List<Channel>> {
    final String roomId;
    final LiveLibrary library;
    final AsyncCallback callback;
    final ContentRoom room;

    LiveLineupCallback(final String roomId, final LiveLibrary library, final AsyncCallback callback, final ContentRoom room) {
        this.roomId = roomId;
        this.library = library;
        this.callback = callback;
        this.room = room;
    }

    @Override
    public void complete(boolean success, List<Channel> data, String reason) {
        if (success && data != null && data.size() > 0) {
            ContentRoomManager.applyAliasesAndCuts(roomId, library, data);
            if (callback != null)
                callback.complete(true, data, null);
        } else {
            ContentRoomManager.loadLineupLive(library, room, callback);
        }
    }
}
