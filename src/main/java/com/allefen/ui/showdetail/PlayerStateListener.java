/*
 * Reacts to YouTube player state changes for one card. When a video starts, it applies the seek
 * captured in YouTubeInitListener and shows the fullscreen button only on non-tablets. When a
 * video ends or fails, it first releases the card's YouTube player through the adapter. It then
 * reports to the callback as a finished video (onPlaybackFlagChanged) or a failed one
 * (onPlaybackChanged).
 */
package com.allefen.ui.showdetail;

import com.google.android.youtube.player.YouTubePlayer;
import com.allefen.util.DeviceUtils;

class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {
    final YouTubeInitListener parent;
    final YouTubePlayer player;
    PlayerStateListener(YouTubeInitListener parent, YouTubePlayer player) {
        this.parent = parent;
        this.player = player;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onLoaded(String s) {
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {
        // seekMillis is fixed for this listener, so the same seek is applied on every video start.
        if(parent.seekMillis > 0)
            player.seekToMillis(parent.seekMillis);
        player.setShowFullscreenButton(!DeviceUtils.isTablet());
    }

    @Override
    public void onVideoEnded() {
        parent.owner.releaseYouTubePlayer(parent.position);
        if(parent.owner.callback != null)
            parent.owner.callback.onPlaybackFlagChanged(false, parent.position, false);
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        parent.owner.releaseYouTubePlayer(parent.position);
        if(parent.owner.callback != null)
            parent.owner.callback.onPlaybackChanged(false, parent.position);
    }
}
