/*
 * When playback completes, tells the player's listener that the playback flag is set for this
 * player, without seeking ahead.
 */
package com.allefen.ui;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final StreamingPlayerView videoView;

    VideoCompletionListener(StreamingPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Integer division by 1000 means both the position and the duration must be at least 1000
        // ms; for example, a 999 ms clip reports nothing.
        if (videoView.listener != null && (mediaPlayer.getCurrentPosition() / 1000) > 0
                && (mediaPlayer.getDuration() / 1000) > 0
                && ((mediaPlayer.getCurrentPosition() / 1000) > 0) == ((mediaPlayer.getDuration() / 1000) > 0)) {
            videoView.listener.onPlaybackFlagChanged(true,
                    videoView.playerIndex, false);

        }
    }
}
