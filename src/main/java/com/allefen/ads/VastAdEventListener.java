/*
 * Drives the ad's life cycle from IMA ad events. LOADED shows the ad and reports success,
 * ALL_ADS_COMPLETED ends playback and requests again or waits for a tap, and STARTED applies the
 * autoplay rule. The quartile events are forwarded to the player controller's tracking, and all
 * other types are ignored.
 */
package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.listing.PlaybackState;
import com.allefen.util.Logger2;

class VastAdEventListener implements AdEventListener {

    final VastVideoAd videoAd;
    
    VastAdEventListener(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }
    
    @Override
    public void onAdEvent(AdEvent event) {
        Logger2.debug(VastVideoAd.LOG_TAG, "xxxxxx adEventListener: " + event);
        Logger2.info(VastVideoAd.LOG_TAG, "Event: " + event.getType());

        // These are the suggested event types to handle. For full list of all ad
        // event types, see the documentation for AdEvent.AdEventType.
        switch (event.getType()) {
        case LOADED: {
            // track ad loaded
            new AnalyticsEvent()
                    .setEventId(222)
                    .setContextId(videoAd.slot)
                    .setType(videoAd.getDisplayTypeName())
                    .setProvider(videoAd.getProviderTypeName())
                    .setDisplayName(videoAd.sourceName)
                    .setSource(videoAd.adLocation)
                    .setScreen(videoAd.adUnitId)
                    .setGuid(videoAd.requestTimestamp)
                    .send();

            // Empties the container before adView is added; this also unregisters the connectivity
            // receiver, so canPlay keeps its current value from here on.
            videoAd.releaseViews(false);
            videoAd.container.addView(videoAd.adView);
            // start runs here, once the view is attached; VastAdsLoadedListener only calls init.
            videoAd.adsManager.start();
            if (videoAd.adCallback != null)
                videoAd.adCallback.complete(true, 0, null);
            break;
        }
        case ALL_ADS_COMPLETED: {
            // The manager is destroyed and cleared, so a later play tap finds none and sends a
            // fresh request; an autoplay ad requests at once.
            videoAd.playerController.stop();
            videoAd.adsLoader.contentComplete();
            videoAd.playerController.trackEvent("end", null);

            if (videoAd.adsManager != null) {
                videoAd.adsManager.destroy();
                videoAd.adsManager = null;
            }
            if (videoAd.autoPlay)
                videoAd.sendRequestEvent();
            else
                videoAd.showPlayButton();
            break;
        }
        case FIRST_QUARTILE: {
            videoAd.playerController.trackEvent("FIRST_QUARTILE", null);
            break;
        }
        case MIDPOINT: {
            videoAd.playerController.trackEvent("MIDPOINT", null);
            break;
        }
        case THIRD_QUARTILE: {
            videoAd.playerController.trackEvent("THIRD_QUARTILE", null);
            break;
        }

        // check if we can play or the order to play is explicit
        case STARTED: {
            // Plays on when autoplay is allowed or the user tapped play before loading, clearing
            // pendingPlay so it covers one start. Otherwise it pauses and marks NOT_APPLICABLE, so
            // the next tap or focus gain tracks a start.
            if (videoAd.canPlay || videoAd.pendingPlay) {
                videoAd.pendingPlay = false;
                videoAd.playerController.trackEvent("start", null);
            } else {
                videoAd.adsManager.pause();
                videoAd.showPlayButton();
                videoAd.playerController.setState(PlaybackState.NOT_APPLICABLE);
            }

            break;
        }

        default:
            break;
        }
    }
    
}
