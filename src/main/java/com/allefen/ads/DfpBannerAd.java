/*
 * Holds one DFP banner: its PublisherAdView, size string, targeting segments and a loading flag
 * that refuses overlapping requests. sendRequestEvent queues a DfpBannerLoader on the main thread.
 * The loader's completion tasks then attach the view, or tear it down through clearTimestamp on
 * failure or when the ad is opened. pauseAd and show forward to the view's pause and resume.
 */
package com.allefen.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.allefen.ad.AdDetails;
import com.allefen.ad.AdProvider;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

public class DfpBannerAd extends AbstractAd {
    List<Integer> segments;
    PublisherAdView adView;
    String size;
    /**
     * DfpBannerLoader sets this just before loadAd and AdLoadedTask clears it.
     */
    boolean loading = false;
    private Runnable loadTask;

    public DfpBannerAd(Context ctx, int slot, String source, String adLocation, final AdProvider provider, final ViewGroup pAdContainer, AdType adType, final String pAdUrl, AdDetails ad, AsyncCallback cb) {
        super(ctx, slot, source, adLocation, provider, pAdContainer, adType, pAdUrl, cb);

        adView = new PublisherAdView(ctx);

        // Without AdDetails, only the size is taken, from the provider, and segments stay null.
        if (ad != null) {
            this.size = ad.getSize();
            this.segments = ad.getPeelSegments();
        } else
            this.size = provider.getSize();
    }

    @Override
    public void sendRequestEvent() {
        // When the country setting is CountryCode.CN, nothing happens at all, not even a counter
        // result.
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.CN) {
            // A request while a load is in flight fails at once with code 0 and leaves the running
            // load alone.
            if (this.loading) {
                if (counter != null)
                    counter.complete(false, 0, "failed since still loading previous");
                return;
            }
            super.sendRequestEvent();

            // loadTask keeps what postMain returned, so clearTimestamp can pass it to
            // removeMainCallbacks.
            loadTask = ThreadManager.postMain(TAG, "show dfp standard banner ad", new DfpBannerLoader(this));

        }
    }

    @Override
    public void clearTimestamp() {
        Logger2.debug(TAG, "xxxxxx stopAd()");
        // Order: destroy the view, withdraw any queued loader, detach and drop the view on the
        // main thread, then clear base state.
        if (adView != null) {
            adView.destroy();
            Logger2.debug(TAG, "xxxxxx pAdView.destroy()");
        }
        if (loadTask != null)
            ThreadManager.removeMainCallbacks(loadTask);

        unbindAdView(true);

        super.clearTimestamp();
    }

    public void unbindAdView(final boolean clearView) {
        Logger2.debug(TAG, "xxxxxx unbindAdView()");
        ThreadManager.postMain(TAG, "unbind ad view", new UnbindAdViewRunnable(this, clearView));
    }

    @Override
    public void pauseAd() {
        Logger2.debug(TAG, "\npauseAd()... pAdView: " + (adView == null ? "NULL" : "NOT NULL"));
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void show() {
        Logger2.debug(TAG, "\nresumeAd()... pAdView: " + (adView == null ? "NULL" : "NOT NULL"));
        if (adView != null)
            adView.resume();
    }
}
