package com.allefen.ads;

import android.view.View;

/**
     * Click Listener to exit fullscreen video.
     */
    class ExitFullscreenClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;

        /**
         * Instantiates a new exit fullscreen click listener.
         *
         * @param videoView
         *            the video view
         */
        ExitFullscreenClickListener(AdVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onClick(View v) {
            // Only leaves fullscreen. VideoClickListener enters it when no video click url is set.
            videoView.setFullscreen(false);
        }
    }
