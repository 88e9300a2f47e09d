package com.allefen.ads;

import android.view.View;

/**
     * Click Listener to trigger play/pause
     */
    class PlayPauseClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;

        /**
         * Instantiates a new play pause click listener.
         *
         * @param videoView
         *            the video view
         */
        PlayPauseClickListener(AdVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no player exists. Otherwise it toggles according to whether the
            // player is currently playing.
            if (videoView.mediaPlayer != null) {
                if (videoView.mediaPlayer.isPlaying()) {
                    videoView.pausePlayback();
                } else {
                    videoView.resumePlayback();
                }
            }
        }
    }
