/*
 * Main-thread job from DfpBannerAd.unbindAdView. It removes the banner's PublisherAdView from
 * whatever parent holds it and, when clearView is true, sets banner.adView to null. With clearView
 * false, the view stays usable, as DfpBannerLoader needs before loadAd.
 */
package com.allefen.ads;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.allefen.util.Logger2;

class UnbindAdViewRunnable implements Runnable {
    final DfpBannerAd banner;
    final boolean clearView;

    UnbindAdViewRunnable(DfpBannerAd banner, boolean clearView) {
        this.banner = banner;
        this.clearView = clearView;
    }

    @Override
    public void run() {
        if (banner.adView != null) {
            ViewParent parent = banner.adView.getParent();
            if (parent != null) {
                Logger2.debug(AbstractAd.TAG, "xxxxxx pAdView parent not null, parent.remove pAdView");
                ((ViewGroup) parent).removeView(banner.adView);
            } else {
                Logger2.debug(AbstractAd.TAG, "xxxxxx pAdView parent already null");
            }

            // Once cleared, later runs take the null-view branch and only log.
            if (clearView)
                banner.adView = null;
        } else {
            Logger2.debug(AbstractAd.TAG, "xxxxxx pAdView already null");
        }
    }
}
