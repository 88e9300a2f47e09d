package com.allefen.ads;

import android.view.MotionEvent;
import android.view.View;

/**
     * Touch Listener to consume touch on the videoplayer.
     */
    class VideoTouchConsumer implements View.OnTouchListener {

        /** The video view. */
        final AdVideoView videoView;

        /**
         * Instantiates a new video touch consumer.
         *
         * @param videoView
         *            the video view
         */
        VideoTouchConsumer(AdVideoView videoView) {
            this.videoView = videoView;
        }

        /**
         * Returning true consumes every touch, so the video view itself never receives one.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // disable videoView touch
            return true;
        }
    }
