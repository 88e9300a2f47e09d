/*
 * On MediaPlayer completion, stops adPlayer.playerController, releases the finished MediaPlayer,
 * then tells each registered VideoAdPlayerCallback that the ad ended.
 */
package com.allefen.ads;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;

class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    final InlineVideoController adPlayer;

    PlaybackCompleteListener(InlineVideoController adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adPlayer.playerController.stop();

        if (mp != null) {
            mp.release();
        }

        for (VideoAdPlayerCallback callback : adPlayer.callbacks)
            callback.onEnded();
    }
}
