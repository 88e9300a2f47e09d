/*
 * Loads and shows full-screen interstitial ads. loadWaterfall asks the ad resource client for the
 * interstitial waterfall for the current country and cell, and the answer goes to a
 * WaterfallCallback. requestAd routes one provider by type: DFP and ADEX go through a
 * DelayedWaterfallRetry posted to the main thread, and Facebook goes through a FacebookAd kept for
 * destroy. showInterstitial either shows a DFP ad that is already loaded or starts loading a new
 * one with an InterstitialAdListener attached.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ads.AbstractAd;
import com.allefen.ads.AdRequestUtils;
import com.allefen.ads.AdType;
import com.allefen.ads.FacebookAd;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DebugToast;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

import java.util.LinkedHashMap;

public class InterstitialAdHelper {
    public static LinkedHashMap<String, Bundle> bundleCache;
    static final String TAG = InterstitialAdHelper.class.getName();
    private AbstractAd adController;
    AsyncCallback callback;
    Context context;
    /**
     * The last DFP interstitial; showInterstitial reuses it only while isLoaded returns true.
     */
    PublisherInterstitialAd dfpAd;

    public InterstitialAdHelper(Context context) {
        this.context = context;
    }

    /**
     * The request is enqueued asynchronously, and detailCount travels with the callback.
     */
    public void loadWaterfall(int detailCount) {
        DebugToast.logWithElapsed("BullzEye waterfall INTERSTITIAL start");
        PeelCloud.getAdResourceClient().getAdWaterfall(AdUnitType.INTERSTITIAL, Settings2.get(AppSettings.COUNTRY_ISO_CODE), AdRequestUtils.getWaterfallCellId()).enqueue(new WaterfallCallback(this, detailCount));
    }

    final void requestAd(AdProvider provider, int detailCount, AsyncCallback callback) {
        // Only the first placement id is used; an empty list throws IndexOutOfBoundsException.
        String adUnitId = provider.getPlacementIds().get(0);
        AdProviderType providerType = provider.getProviderType();
        // Provider types other than ADEX, DFP and FACEBOOK fall through, so nothing is requested
        // and the callback is not used here.
        if (providerType == AdProviderType.ADEX || providerType == AdProviderType.DFP) {
            ThreadManager.postMain(TAG, "request dfp interstitial", new DelayedWaterfallRetry(this, detailCount, adUnitId, provider, callback));
        } else if (providerType == AdProviderType.FACEBOOK) {
            // facebookAdFlag is reset to false before every Facebook request.
            Settings2.set(AppConstants.facebookAdFlag, Boolean.valueOf(false));
            loadProviderAd(this.context, detailCount, adUnitId, provider, callback);
        }
    }

    private void loadProviderAd(Context context, int detailCount, String adUnitId, AdProvider aProvider, AsyncCallback callback) {
        // Replaces any earlier controller and is kept in adController so destroy can reach it.
        this.adController = new FacebookAd(context, detailCount, null, null, aProvider, null, AdType.FULL_SCREEN, adUnitId, new InterstitialLoadListener(this), callback);
        this.adController.sendRequestEvent();
    }

    final void showInterstitial(Context context, int detailCount, String adUnitId, AdProvider aProvider, AsyncCallback callback) {
        String provider = null;
        String displayType = null;
        if (aProvider.getProviderType() != null) {
            provider = aProvider.getProviderType().toString();
        }
        if (aProvider.getDisplayType() != null) {
            displayType = aProvider.getDisplayType().toString();
        }
        // The guid is the current time in milliseconds and is shared by both events sent in this
        // call, so they can be matched.
        String guid = Long.toString(System.currentTimeMillis());
        new AnalyticsEvent().setEventId(226).setContextId(detailCount).setType(displayType).setProvider(provider).setDisplayName(adUnitId).setPriority(Integer.valueOf(aProvider.getPriority())).setGuid(guid).send();
        // A missing or unloaded ad is replaced by a fresh one, loaded with targeting from the
        // current library, room devices and app version. This call then returns without showing
        // anything; the listener receives every value it needs.
        if (this.dfpAd == null || !this.dfpAd.isLoaded()) {
            this.dfpAd = new PublisherInterstitialAd(context);
            this.dfpAd.setAdUnitId(adUnitId);
            this.dfpAd.loadAd(AdRequestUtils.buildPublisherRequest(AdRequestUtils.buildTargeting(ContentRoomManager.getCurrentLibrary(), ControlManager.instance.getCurrentRoomDevices(), SystemInfo.getVersionName(), null, null), null, null));
            this.dfpAd.setAdListener(new InterstitialAdListener(this, detailCount, displayType, provider, adUnitId, callback, aProvider));
            return;
        }
        // Only an ad that is already loaded sends this second event and is shown.
        new AnalyticsEvent().setEventId(222).setContextId(detailCount).setType(displayType).setProvider(provider).setDisplayName(adUnitId).setGuid(guid).send();
        this.dfpAd.show();
    }

    /**
     * Clears only the controller's timestamp; dfpAd is left as it is.
     */
    public void destroy() {
        if (this.adController != null) {
            this.adController.clearTimestamp();
        }
    }
}
