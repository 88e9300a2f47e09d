/*
 * Builds or reuses the native ad view inside the owning FacebookAd's container, then has the owner
 * fill it. The run first detaches the native ad from any earlier view and then looks for an
 * existing ad unit view in the container. Only when none is found does it inflate a layout, chosen
 * from the ad type and whether the ad has already loaded, and make that layout the container's
 * sole child. Population is handed back to the owner, and any exception is logged rather than
 * thrown.
 */
package com.allefen.ads;

import com.allefen.ui.LayoutResources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.allefen.ui.ViewIds;
import com.allefen.util.DebugToast;

class AdViewInflater implements Runnable {
    final FacebookAd owner;

    AdViewInflater(FacebookAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Detaches the native ad from any view it was registered on before a view is chosen
            // for it.
            owner.fbNativeAd.unregisterView();

            // inflate view
            owner.nativeAdView = (ViewGroup) owner.container.findViewById(ViewIds.fb_ad_unit);
            if (owner.nativeAdView == null) {
                // Before load, PENCIL, REMOTE_SKIN and FULL_SCREEN each have a layout and every
                // other type uses the default one. After load, CHANNEL_BANNER and PENCIL each have
                // a layout, FULL_SCREEN inflates nothing and the rest use the small layout.
                if (!owner.adLoaded) {
                    if (owner.adType == AdType.PENCIL) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_pencil_fullview_layout, owner.container, false);
                    } else if (owner.adType == AdType.REMOTE_SKIN) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_remote_top_layout, owner.container, false);
                    } else if (owner.adType == AdType.FULL_SCREEN) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_full_layout, owner.container, false);
                    }  else {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_layout, owner.container, false);
                    }
                } else {
                    if (owner.adType == AdType.CHANNEL_BANNER) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_channel_guide_layout, owner.container, false);
                    } else if (owner.adType == AdType.PENCIL) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_pencil_layout, owner.container, false);
                    } else if (owner.adType != AdType.FULL_SCREEN) {
                        owner.nativeAdView = (ViewGroup) LayoutInflater.from(owner.context).inflate(LayoutResources.fb_native_ad_small_layout, owner.container, false);
                    }
                }
                // The layout was inflated with attachToRoot false, so it is added here by hand
                // after clearing the container, which leaves it as the only child.
                owner.container.removeAllViews();
                owner.container.addView(owner.nativeAdView);
            }

            // Runs whether the view was found or newly inflated; the loaded flag tells the owner
            // which state to fill.
            owner.populateNativeAd(owner.adLoaded);
        } catch (Exception e) {
            // Failures in lookup, inflation or population are only logged with the source name, so
            // they never reach the thread that ran this task.
            DebugToast.logWithElapsed("fb ad impression exception: " + owner.sourceName + " " + e.getMessage());
        }
    }
}
