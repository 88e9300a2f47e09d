/*
 * Hides the ad's play button if it is visible; updatePlayButton posts it three seconds after
 * showing the button and cancels earlier posts first.
 */
package com.allefen.ads;

import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.ViewIds;

class HidePlayButtonTask implements Runnable {

    final VastVideoAd videoAd;

    HidePlayButtonTask(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void run() {
        ImageView play = (ImageView)videoAd.adView.findViewById(ViewIds.play_btn);
        if (play != null && play.getVisibility() == View.VISIBLE)
            play.setVisibility(View.GONE);
    }
}
