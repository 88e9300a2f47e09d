/*
 * Wraps one call to StreamingPlayerView.prepareMedia with a stream URI, start position and
 * duration, so the preparation can be queued as a Runnable.
 */
package com.allefen.ui;

import android.net.Uri;

class PlayVideoTask implements Runnable {
    final StreamingPlayerView videoView;
    final Uri uri;
    final int position;
    final int duration;

    PlayVideoTask(StreamingPlayerView videoView, Uri uri, int position, int duration) {
        this.videoView = videoView;
        this.uri = uri;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void run() {
        videoView.prepareMedia(uri, position, duration);
    }
}
