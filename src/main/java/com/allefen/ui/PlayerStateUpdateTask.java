/*
 * Resumes inline playback for the row currently visible in the fragment. When the adapter holds a
 * player for that position, it resumes or reloads it according to its playback state. When there
 * is none, it asks the fragment to re-evaluate visible videos through the list's layout manager.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.showdetail.InlineVideoPlayer;
import com.allefen.ui.showdetail.PlaybackState;

class PlayerStateUpdateTask implements Runnable {
    final ContinueWatchingFragment owner;
    PlayerStateUpdateTask(ContinueWatchingFragment fragment) {
        this.owner = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        InlineVideoPlayer player = this.owner.rowAdapter.playerHandlers.get(this.owner.getVisiblePosition());
        if (player != null) {
            if (player.getState() == PlaybackState.PAUSED || player.getState() == PlaybackState.INIT) {
                player.resumeOrReload();
            } else if (player.getState() == PlaybackState.STANDBY) {
                int position = this.owner.rowAdapter.getRibbonIndex(this.owner.getVisiblePosition());
                ProgramGroup programGroup = (ProgramGroup) this.owner.rowAdapter.getRibbonGroups().get(position);
                // A standby player is reloaded only when its current tile differs from the tile
                // position cached for its ribbon group, so a player already on the cached tile is
                // left alone.
                if (player.getCurrentTile() != FeedStateCache.getInstance().getFeedState(programGroup.getId()).getTilePosition()) {
                    player.resumeOrReload();
                }
            }
        } else {
            WrapContentLinearLayoutManager layoutManager = (WrapContentLinearLayoutManager) this.owner.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                this.owner.updateVisibleVideos(layoutManager);
            }
        }
    }
}
