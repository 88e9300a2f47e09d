/*
 * Main-thread job that configures and starts one DFP banner request. It wraps the loaded, opened
 * and failed tasks in a BannerAdListener and sets the unit id and size on the banner's view. It
 * then detaches the view from any old parent, marks the banner loading, and calls loadAd with
 * targeting from the current library, room devices, app version, segments and custom tags.
 */
package com.allefen.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;

class DfpBannerLoader implements Runnable {
    final DfpBannerAd banner;

    DfpBannerLoader(DfpBannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        AdLoadedTask adLoadedOnComplete = new AdLoadedTask(this, 1);
        AdOpenedTask adOpenedOnComplete = new AdOpenedTask(this, 1);
        AdFailedToLoadTask adFailedToLoadOnComplete = new AdFailedToLoadTask(this, 1);
        BannerAdListener ml = new BannerAdListener(banner.getProviderTypeName(), banner.slot, adFailedToLoadOnComplete, adOpenedOnComplete, adLoadedOnComplete, banner.requestTimestamp, banner.adLocation, banner.adUnitId, banner.getSourceName());

        banner.adView.setAdListener(ml);
        // The id is only set while empty, so later runs on the same view keep the first id.
        if (TextUtils.isEmpty(banner.adView.getAdUnitId()))
            banner.adView.setAdUnitId(banner.getSourceName());

        // size is given as "width,height"
        if (banner.size != null && banner.size.contains(",")) {
            try {
                // For "320,50" this gives width 320 and height 50. With "320," only one element
                // remains, and "320,abc" fails to parse; both throw, get logged, and leave the
                // view's sizes unchanged.
                int height = Integer.parseInt(banner.size.split(",")[1]);
                int width = Integer.parseInt(banner.size.split(",")[0]);
                banner.adView.setAdSizes(new AdSize(width, height));
                Logger2.debug(AbstractAd.TAG, " xxx setting premium ad size: " + width + "x" + height);
            } catch (Exception e) {
                Logger2.error(AbstractAd.TAG, AbstractAd.TAG, e);
            }
        }

        // clearView false keeps the reference, so AdLoadedTask can later add this same view to the
        // container without another parent holding it.
        banner.unbindAdView(false);

        banner.loading = true;
        banner.adView.loadAd(AdRequestUtils.buildPublisherRequest(
                AdRequestUtils.buildTargeting(ContentRoomManager.getCurrentLibrary(),
                        ControlManager.instance.getCurrentRoomDevices(),
                        SystemInfo.getVersionName(),
                        banner.segments, banner.customTags),
                banner.adUrl,
                banner.extra));
    }
}
