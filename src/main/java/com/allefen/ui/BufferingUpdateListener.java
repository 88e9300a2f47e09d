/*
 * Copies each buffering percentage that MediaPlayer reports into the owning StreamingPlayerView,
 * where getBufferPercentage later reads it for the seek bar.
 */
package com.allefen.ui;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    private final StreamingPlayerView owner;

    BufferingUpdateListener(StreamingPlayerView view) {
        owner = view;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        owner.bufferPercentage = percent;
    }
}
