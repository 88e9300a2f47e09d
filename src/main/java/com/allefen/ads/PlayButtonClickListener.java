/*
 * Handles taps on the ad's play button. The button is hidden first. Then the tap either pauses a
 * playing video, sends a new ad request when no ads manager exists, or resumes the existing
 * manager with the matching tracking event.
 */
package com.allefen.ads;

import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.listing.PlaybackState;

class PlayButtonClickListener implements View.OnClickListener {

    final VastVideoAd videoAd;
    final ImageView playButton;

    PlayButtonClickListener(VastVideoAd videoAd, ImageView playButton) {
        this.videoAd = videoAd;
        this.playButton = playButton;
    }

    @Override
    public void onClick(View v) {
        playButton.setVisibility(View.GONE);
        // A playing video becomes TAP_PAUSED and is tracked as a manual pause.
        if (videoAd.playerController.getState() == PlaybackState.PLAYING) {
            videoAd.playerController.pause();
            videoAd.playerController.setState(PlaybackState.TAP_PAUSED);
            videoAd.playerController.trackEvent("pause", "manual");
        } else {
            // On click of play request the ads if not requested
            if (videoAd.adsManager == null) {
                // pendingPlay lets the next STARTED event play even while canPlay is false.
                videoAd.pendingPlay = true;
                videoAd.sendRequestEvent();
            } else {
                // NOT_APPLICABLE is set when STARTED paused an ad that could not auto play, so the
                // first tap tracks "start" with no reason and later taps track a manual "resume".
                videoAd.playerController.trackEvent(videoAd.playerController.getState() == PlaybackState.NOT_APPLICABLE ? "start" : "resume", 
                        videoAd.playerController.getState() == PlaybackState.NOT_APPLICABLE ? null : "manual");
                videoAd.adsManager.resume();
            }
        }
    }

}
