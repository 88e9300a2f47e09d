/*
 * Applies an auto-play URL lookup result to an InlineVideoPlayer on the main thread, where
 * AutoPlayUrlCallback posts it, reaching the player through the callback's owner field. On success
 * it caches the URLs for the player's group and tile, removes the player and attaches it again in
 * its container, then starts playing the tile's address from the saved seek position. On failure
 * it caches an empty URL pair, resets the saved feed position to 0, sets STANDBY and removes the
 * player.
 */
package com.allefen.ui.showdetail;

import android.net.Uri;

import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.listing.FeedStateCache;

class AutoPlayUpdateTask implements Runnable {

    final AutoPlayUrlCallback owner;

    final boolean success;

    final AutoPlayUrls urls;

    AutoPlayUpdateTask(AutoPlayUrlCallback owner, boolean success, AutoPlayUrls urls) {
        this.owner = owner;
        this.success = success;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (success) {
            ProgramCache.getInstance().setAutoPlayUrls("streaming", owner.owner.groupId, owner.owner.tilePosition, urls);
            owner.owner.removePlayer();
            owner.owner.attachView(owner.owner.container);
            Uri uri = Uri.parse(owner.owner.dataProvider.getLabel(owner.owner.groupPosition, owner.owner.tilePosition));
            owner.owner.playerView.startPlaying(uri, owner.owner.tilePosition, owner.owner.seekPosition);

        } else {
            ProgramCache.getInstance().setAutoPlayUrls("streaming", owner.owner.groupId, owner.owner.tilePosition, new AutoPlayUrls("", ""));
            FeedStateCache.getInstance().saveFeedState(owner.owner.groupId, owner.owner.tilePosition, 0);
            owner.owner.state = PlaybackState.STANDBY;
            owner.owner.removePlayer();
        }
    }
}
