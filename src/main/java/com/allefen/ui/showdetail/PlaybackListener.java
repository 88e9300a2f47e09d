/*
 * Relays YouTube playback events for one card to the adapter's callback, marking each as coming
 * from the YouTube player (false) and passing the card position. Playing becomes onPlaybackToggled
 * and paused becomes onPlaybackRangeChanged, both with the current time in milliseconds. A seek
 * becomes onBuffer with the target time. Stops are only logged and buffering is ignored, and no
 * event is relayed when no callback is set.
 */
package com.allefen.ui.showdetail;

import com.google.android.youtube.player.YouTubePlayer;
import com.allefen.util.Logger2;

class PlaybackListener implements YouTubePlayer.PlaybackEventListener {
    final YouTubeInitListener parent;
    final YouTubePlayer player;
    PlaybackListener(YouTubeInitListener parent, YouTubePlayer player) {
        this.parent = parent;
        this.player = player;
    }

    @Override
    public void onPlaying() {
        if(parent.owner.callback != null)
            parent.owner.callback.onPlaybackToggled(false, parent.position, player.getCurrentTimeMillis());
    }

    @Override
    public void onPaused() {
        if(parent.owner.callback != null)
            parent.owner.callback.onPlaybackRangeChanged(false, parent.position, player.getCurrentTimeMillis());
    }

    @Override
    public void onStopped() {
        Logger2.debug("### videowall", "stopped");
    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onSeekTo(int i) {
        if(parent.owner.callback != null)
            parent.owner.callback.onBuffer(parent.position, i);
    }
}
