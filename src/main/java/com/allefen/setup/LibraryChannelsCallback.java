/*
 * Receives a channel lineup loaded for a live library. When the load succeeded, it passes the
 * channels to SetupPresenter, which sets that library's languages for the current content room.
 */
package com.allefen.setup;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

class LibraryChannelsCallback extends AsyncCallback<List<Channel>> {

    final LiveLibrary library;
    final RoomStoredNavigateRunnable parent;

    LibraryChannelsCallback(RoomStoredNavigateRunnable parent, LiveLibrary library) {
        this.parent = parent;
        this.library = library;
    }

    @Override
    public void complete(boolean success, List<Channel> pickedUpData, String errorMessage) {
        // On failure nothing is set or reported; pickedUpData is not read at all.
        if (success) {
            SetupPresenter.setLanguagesFromLineup(pickedUpData, library, ContentRoomManager.getCurrentRoomId());
        }
    }
}
