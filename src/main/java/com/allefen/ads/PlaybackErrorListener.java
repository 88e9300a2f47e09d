/*
 * On a MediaPlayer error, stops the ad through adPlayer.videoAdPlayer, then calls onError on each
 * registered callback.
 */
package com.allefen.ads;

import android.media.MediaPlayer;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final InlineVideoController adPlayer;

    PlaybackErrorListener(InlineVideoController adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        adPlayer.videoAdPlayer.stopAd();
        for (VideoAdPlayerCallback callback : adPlayer.callbacks)
            callback.onError();

        // Returning true marks the error handled, so MediaPlayer does not follow it with a
        // completion callback.
        return true; // handled error
    }
}
