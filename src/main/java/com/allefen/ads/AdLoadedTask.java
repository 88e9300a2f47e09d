/*
 * Success task for a DFP banner load. Unlike the failed and opened tasks, it does its view work
 * directly in run: it moves the banner's adView into its container, starts Moat tracking, reports
 * success to the counter and clears the loading flag that DfpBannerAd.sendRequestEvent checks.
 */
package com.allefen.ads;

import android.app.Activity;
import android.view.View;

import com.moat.analytics.mobile.MoatFactory;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdLoadedTask extends AsyncCallback {
    final DfpBannerLoader loader;

    AdLoadedTask(DfpBannerLoader loader, int mode) {
        super(mode);
        this.loader = loader;
    }

    @Override
    public void run() {
        Logger2.debug(AbstractAd.TAG, " onAdLoadedOnComplete set adview visible here");
        loader.banner.container.setTag("ad_placeholder");
        if (loader.banner.adView != null) {
            Logger2.debug(AbstractAd.TAG, "pAdView not null, setting ad visible");

            // Clearing the container first leaves adView as its only child.
            loader.banner.container.removeAllViews();
            loader.banner.container.addView(loader.banner.adView);
            loader.banner.adView.setVisibility(View.VISIBLE);

            // A failed tracker setup, such as a context that isn't an Activity, is only logged, so
            // success is still reported.
            try {
                // Moat
                MoatFactory.create((Activity) loader.banner.context).createWebAdTracker(loader.banner.adView).track();
            } catch (Exception e) {
                Logger2.error(AbstractAd.TAG, AbstractAd.TAG, e);
            }

            if (loader.banner.counter != null)
                loader.banner.counter.complete(true, 0, null);
        } else
            Logger2.debug(AbstractAd.TAG, "pAdView is null");
        // Reset even when adView is null, so later requests aren't refused; no counter result is
        // sent in that case.
        loader.banner.loading = false;
    }
}
