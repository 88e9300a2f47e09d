/*
 * Handles a tap on a video ad. When the view has a video click url, it fires the on_video_click
 * tracker if configured, sends analytics event 224 with the position as context, and opens that
 * url. Otherwise the tap switches the view to fullscreen.
 */
package com.allefen.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.allefen.ad.AdDisplayType;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.Logger2;

/**
     * Click listener to handle video or fullscreen video clicks.
     */
    class VideoClickListener implements View.OnClickListener {

        /** The containing class. */
        final AdVideoView videoView;
        /**
         * Sent as the analytics context id for the click event.
         */
        final int position;

        VideoClickListener(AdVideoView adVideoView, int position) {
            this.videoView = adVideoView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A null or empty video click url turns the tap into a fullscreen switch instead of a
            // navigation.
            if (videoView.videoClickUrl != null && !TextUtils.isEmpty(videoView.videoClickUrl)) {
                // Failures while tracking or launching are logged and swallowed. The fullscreen
                // fallback is not taken in that case.
                try {
                    if(videoView.trackingUrls.containsKey("on_video_click")) {
                        videoView.sendTrack(videoView.trackingUrls.get("on_video_click"));
                    }
                    new AnalyticsEvent().setEventId(224).setContextId(position).setType(AdDisplayType.VIDEO.toString()).setUrl(videoView.clickUrl).send();
                    videoView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoView.videoClickUrl)));
                } catch (Exception e) {
                    Logger2.error(AdVideoView.TAG, "Fail to launch video onClick url");
                }
            } else {
                videoView.setFullscreen(true);
            }
        }
    }
