/*
 * Watches buffering on the player's MediaPlayer; at 100 percent with a saved pending state, it
 * pauses playback and restores that state.
 */
package com.allefen.ui.listing;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final VideoPlayerController player;

    BufferingListener(VideoPlayerController player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // pause video playback on first complete buffering, if pending state set
        if (percent == 100) {
            if (player.pendingState != null) {
                player.pause();
                // pause() sets PAUSED first, so this assignment overrides it.
                player.state = player.pendingState;
                player.pendingState = null;
            }
        }
    }
}
