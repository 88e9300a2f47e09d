/*
 * Receives the lineup that navigateNext requests for a library that has none yet. It hands the
 * channels to SetupPresenter, which sets that library's languages for the current content room.
 */
package com.allefen.setup;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.List;

class SetupChannelsCallback extends AsyncCallback<List<Channel>> {

    final SetupFragment fragment;
    final LiveLibrary library;

    SetupChannelsCallback(SetupFragment fragment, LiveLibrary library) {
        this.fragment = fragment;
        this.library = library;
    }

    @Override
    public void complete(boolean success, List<Channel> pickedUpData, String errorMessage) {
        // Unlike LibraryChannelsCallback, the success flag is not checked before the languages are
        // set.
        SetupPresenter.setLanguagesFromLineup(pickedUpData, library, ContentRoomManager.getCurrentRoomId());
    }
}
