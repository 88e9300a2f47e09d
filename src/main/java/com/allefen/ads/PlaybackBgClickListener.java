/*
 * Tapping the playback background calls updatePlayButton only while the play button is hidden,
 * bringing it back with a play or pause icon for three seconds.
 */
package com.allefen.ads;

import android.view.View;
import android.widget.ImageView;

class PlaybackBgClickListener implements View.OnClickListener {

    final VastVideoAd videoAd;
    final ImageView playButton;

    PlaybackBgClickListener(VastVideoAd videoAd, ImageView playButton) {
        this.videoAd = videoAd;
        this.playButton = playButton;
    }
    @Override
    public void onClick(View v) {
        if (playButton.getVisibility() == View.GONE)
            videoAd.updatePlayButton();
    }

}
