/*
 * Handles a tap on the inline video ad's close button by reporting a close through the player
 * controller, sending analytics event 225 with the ad's screen and placement details, stopping the
 * ad player and detaching the ad layout.
 */
package com.allefen.ads;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProviderType;

class CloseButtonClickListener implements View.OnClickListener {

    final InlineVideoController controller;

    CloseButtonClickListener(InlineVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.playerController.trackEvent("close", null);
        // Logs when a video ad is closed
        new AnalyticsEvent()
                .setEventId(225)
                .setContextId(controller.screenId)
                .setType(AdDisplayType.VIDEO.toString())
                .setProvider(AdProviderType.DFP.toString())
                .setDisplayName(controller.placement)
                .setSource(controller.screenName)
                .setScreen(controller.sourceName)
                .send();
        controller.videoAdPlayer.stopAd();
        // Removes parentView itself, not just the button, so the whole ad layout leaves the
        // screen.
        controller.removeFromParent(controller.parentView);
    }

}
