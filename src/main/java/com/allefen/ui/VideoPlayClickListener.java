/*
 * Handles the play button: it hides the controls and reports the media player's current position
 * to the listener as progress for this player; without a listener it does nothing.
 */
package com.allefen.ui;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final StreamingPlayerView videoView;

    VideoPlayClickListener(StreamingPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClick(View view) {
        if (videoView.listener != null) {
            videoView.showControls(false);
            videoView.listener.onVideoProgress(videoView.playerIndex, videoView.mediaPlayer.getCurrentPosition());
        }
    }
}
