/*
 * Polls the view's media player to refresh the elapsed and duration labels, the progress bar and
 * the quartile tracking beacons. It reschedules itself on the view's handler every 250 ms while
 * the player reports a positive duration. A non-positive duration hides the view and releases the
 * player, which ends the loop. A null player also ends it, because nothing is reposted.
 */
package com.allefen.ads;

import android.view.View;

import com.allefen.util.DeviceUtils;

/**
     * Class to update the playhead on view.
     */
    class VideoProgressRunnable implements Runnable {

        /** The containing class. */
        final AdVideoView videoView;

        /** The current playback position and total duration. */
        int position, duration;

        /**
         * Instantiates a new progress runnable.
         *
         * @param videoView
         *            the video view
         */
        VideoProgressRunnable(AdVideoView videoView) {
            this.videoView = videoView;
        }

        @Override
        public void run() {
            if (videoView.mediaPlayer != null) {

                position = videoView.mediaPlayer.getCurrentPosition();
                duration = videoView.mediaPlayer.getDuration();

                if (duration > 0) {
                    videoView.elapsedText.setText(DeviceUtils.formatTime(position));
                    videoView.durationText.setText(DeviceUtils.formatTime(duration));

                    // The percent is truncated integer division: for example, 7,500 ms of 30,000
                    // ms gives 750000 / 30000 = 25.
                    int pct = (position * 100) / duration;

                    // Each beacon fires at most once, guarded by the view's started, finished and
                    // seeking flags in turn. A tick that jumps past a band, such as 20 straight to
                    // 55, never sends that band's beacon.
                    if(pct >= 25 && pct < 50 && videoView.trackingUrls.containsKey("on_video_25") && !videoView.started) {
                        videoView.started = true;
                        videoView.sendTrack(videoView.trackingUrls.get("on_video_25"));
                    } else if(pct >= 50 && pct < 75 && videoView.trackingUrls.containsKey("on_video_50") && !videoView.finished) {
                        videoView.finished = true;
                        videoView.sendTrack(videoView.trackingUrls.get("on_video_50"));
                    } else if(pct >= 75 && videoView.trackingUrls.containsKey("on_video_75") && !videoView.seeking) {
                        videoView.seeking = true;
                        videoView.sendTrack(videoView.trackingUrls.get("on_video_75"));
                    }
                    videoView.progressBar.setProgress(pct);
                    // Reposts whatever runnable the view's progressRunnable field holds, not
                    // necessarily this instance.
                    videoView.handler.postDelayed(videoView.progressRunnable, 250L);
                } else {
                    // A duration of zero or less is treated as unplayable. The released flag is
                    // set before releasePlayer is called.
                    videoView.setVisibility(View.GONE);
                    videoView.released = true;
                    videoView.releasePlayer();
                }
            }
        }
    }
