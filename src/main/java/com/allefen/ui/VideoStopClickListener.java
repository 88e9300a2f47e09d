/*
 * Handles the stop button: it hides the controls and passes the current media position to the
 * listener's onSeek for this player; without a listener nothing happens.
 */
package com.allefen.ui;

import android.view.View;

class VideoStopClickListener implements View.OnClickListener {
    final StreamingPlayerView videoView;

    VideoStopClickListener(StreamingPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View view) {
        if (videoView.listener != null) {
            videoView.showControls(false);
            videoView.listener.onSeek(videoView.playerIndex, videoView.mediaPlayer.getCurrentPosition());
        }
    }
}
