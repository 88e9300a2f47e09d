/*
 * On a media error, shows a wait message, reports playback as changed for this player, and
 * releases the player unless it is inline.
 */
package com.allefen.ui;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final StreamingPlayerView videoView;

    VideoErrorListener(StreamingPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (videoView.listener != null) {
            videoView.errorView.setVisibility(View.VISIBLE);
            videoView.errorView.setText("Video will load in a while.");
            videoView.listener.onPlaybackChanged(true, videoView.playerIndex);

            if (videoView.playerType != PlayerMode.PLAYER_INLINE) {
                videoView.releasePlayer();
            }
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener.
        return false;
    }
}
