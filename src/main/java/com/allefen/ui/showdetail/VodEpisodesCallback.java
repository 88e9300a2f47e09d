/*
 * Receives the episodes fetched for one season and, instead of touching views in complete, wraps
 * the success flag and list in a VodEpisodesUpdater handed to ThreadManager.postMain; the stored
 * showId travels with it for the episode adapter.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.StreamingEpisode;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class VodEpisodesCallback extends AsyncCallback<List<StreamingEpisode>> {
    final StreamingSeasonsCard owner;
    final String showId;

    VodEpisodesCallback(StreamingSeasonsCard card, String s) {
        owner = card;
        showId = s;
    }

    @Override
    public void complete(boolean success, List<StreamingEpisode> episodes, String msg) {
        Logger2.debug(StreamingSeasonsCard.TAG, "getAndDisplayVodIcon() success=" + success);
        ThreadManager.postMain(StreamingSeasonsCard.TAG, "final", new VodEpisodesUpdater(this, success, episodes));
    }
}
