/*
 * The callbacks a video player raises to its host, with each call naming the player by index:
 * readiness, selection, progress, seeking, buffering, pause toggles, range changes and show/hide.
 */
package com.allefen.ui;

import com.google.android.youtube.player.YouTubePlayer;

public interface PlayerCallback {

     /**
      * Receives the YouTube player once it is ready, along with whether it was paused; the boolean
      * result goes back to the player.
      */
     boolean onPlayerReady(final int playerIndex,boolean wasPaused,YouTubePlayer player);

     void onVideoSelected(final int playerIndex);

     void onVideoProgress(final int playerIndex, final int progress);

     void onVideoStateChanged(final int playerIndex, boolean isVisible);

     void onPlaybackChanged(final boolean playbackComplete, final int playerIndex);

     void onPlaybackRangeChanged(final boolean toReset, final int curPlayerBooked, final int playerIndex);

     void onPlaybackFlagChanged(final boolean flag, final int playerIndex, final boolean seekAhead);

     void onSeek(final int playerIndex, final int seekTo);

     void onPlaybackToggled(final boolean isPaused, final int playerIndex, final int mediaIndex);

     void onBuffer(final int percentage, final int playerIndex);

    /**
     * The only query here: the host reports which index it treats as current.
     */
    int getCurrentIndex();

     void onProgressTick(final int curPosition, final int totPosition);

     void onFinished();

     void onRangeChanged(final int next, final int previous);

     void onStarted();

     void onPaused();

     void onResumed();

     void onHide();
     void onShow();
}
