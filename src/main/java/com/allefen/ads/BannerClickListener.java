/*
 * Handles a tap on a video ad's banner. It fires the view's on_banner_click tracker if one is
 * configured, sends analytics event 221 with the slot position as context, and then opens the
 * view's click url in an activity.
 */
package com.allefen.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allefen.ad.AdDisplayType;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.Logger2;

/**
     * Click listener to handle banner clicks.
     */
    class BannerClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;
        /**
         * Sent as the analytics context id for the click event.
         */
        final int position;

        BannerClickListener(AdVideoView adVideoView, int position) {
            this.videoView = adVideoView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tracking and analytics run before the launch, so they are sent even if the launch
            // fails. Any exception is logged and swallowed, such as a null click url or no
            // activity to handle it.
            try {
                if(videoView.trackingUrls.containsKey("on_banner_click")) {
                    videoView.sendTrack(videoView.trackingUrls.get("on_banner_click"));
                }
                new AnalyticsEvent().setEventId(221).setContextId(position).setType(AdDisplayType.VIDEO.toString()).setUrl(videoView.clickUrl).send();
                videoView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoView.clickUrl)));
            } catch (Exception e) {
                Logger2.error(AdVideoView.TAG, "Fail to launch banner onClick url");
            }
        }
    }
