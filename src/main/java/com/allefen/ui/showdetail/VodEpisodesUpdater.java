/*
 * Applies a fetch result to the streaming card: on success it filters and sorts the episodes,
 * stores them, gives them to the episode adapter with the card's current season, and redraws; on
 * failure nothing changes.
 */
package com.allefen.ui.showdetail;

import java.util.List;

class VodEpisodesUpdater implements Runnable {
    final VodEpisodesCallback owner;
    final boolean success;
    final List episodes;

    VodEpisodesUpdater(VodEpisodesCallback callback, boolean s, List episodes) {
        owner = callback;
        success = s;
        this.episodes = episodes;
    }

    @Override
    public void run() {
        if (success) {
            // filter and sort episodes
            owner.owner.episodes = owner.owner.filterAndSortEpisodes(episodes);
            owner.owner.episodeAdapter.setEpisodes(owner.showId, owner.owner.selectedSeason, owner.owner.episodes);

            owner.owner.displayEpisodes();
        }
    }
}
