package com.allefen.ads;

import android.view.View;

/**
     * Click listener to mute the audio on the video instance.
     */
    class AudioMuteAltClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;

        /**
         * Instantiates a new audio mute click listener.
         *
         * @param videoView
         *            the video view
         */
        AudioMuteAltClickListener(AdVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onClick(View v) {
            // Each click flips the current mutedState, so repeated clicks alternate between mute
            // and unmute.
            videoView.setAudioMute(!videoView.mutedState);
        }
    }
