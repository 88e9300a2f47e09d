/*
 * Handles a tap that stops a video ad. Unless the view already reports itself released, it
 * releases the player, disables the view and sends analytics event 225 with the position and click
 * url.
 */
package com.allefen.ads;

import android.view.View;

import com.allefen.ad.AdDisplayType;
import com.allefen.analytics.AnalyticsEvent;

/**
     * Click listener that releases the player and disables the view.
     */
    class VideoRestartClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;
        /**
         * Sent as the analytics context id for the event.
         */
        final int position;

        VideoRestartClickListener(AdVideoView adVideoView, int position) {
            this.videoView = adVideoView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps on an already released view do nothing and send no event.
            if (!videoView.isReleased()) {
                videoView.releasePlayer();
                videoView.setViewEnabled(false);
                new AnalyticsEvent().setEventId(225).setContextId(position).setType(AdDisplayType.VIDEO.toString())
                        .setUrl(videoView.clickUrl).send();
            }
        }
    }
