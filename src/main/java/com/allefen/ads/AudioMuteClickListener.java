package com.allefen.ads;

import android.view.View;

/**
     * Click listener to mute the audio on the video instance.
     */
    class AudioMuteClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;

        /**
         * Instantiates a new audio mute click listener.
         *
         * @param videoView
         *            the video view
         */
        AudioMuteClickListener(AdVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void onClick(View v) {
            // Each click flips the current mutedState, so repeated clicks alternate between mute
            // and unmute.
            videoView.setAudioMute(!videoView.mutedState);
        }
    }
