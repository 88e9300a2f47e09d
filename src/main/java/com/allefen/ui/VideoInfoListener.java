/*
 * Drives the buffering spinner from MediaPlayer info events. It shows the spinner when buffering
 * starts and the device is online, and hides it when buffering ends or video frames begin
 * rendering.
 */
package com.allefen.ui;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final StreamingPlayerView videoView;

    VideoInfoListener(StreamingPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (videoView.checkOnline())
                    videoView.progressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                videoView.progressBar.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                videoView.progressBar.setVisibility(View.GONE);
                break;
            default:
                // Any other info code returns false, leaving it unhandled; the three cases above
                // return true.
                return false;
        }
        return true;
    }
}
