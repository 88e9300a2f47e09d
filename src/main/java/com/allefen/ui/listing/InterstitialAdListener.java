/*
 * Reports the lifecycle of one interstitial ad request to analytics and drives what follows. Each
 * lifecycle method sends an AnalyticsEvent with its own event id, tagged with the placement,
 * source tag, screen name and usually the ad unit, and logs under InterstitialAdHelper's tag. A
 * loaded ad is shown at once through the helper's dfpAd, and the next interstitial delay is set. A
 * failed load passes the error to the stored callback so a fallback can run.
 */
package com.allefen.ui.listing;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.allefen.ad.AdProvider;
import com.allefen.ads.AdRequestUtils;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class InterstitialAdListener extends AdListener {

    final InterstitialAdHelper manager;

    final int placement;

    final String sourceTag;

    final String screenName;

    final String adUnit;

    final AsyncCallback callback;

    final AdProvider provider;

    InterstitialAdListener(InterstitialAdHelper manager, int placement, String sourceTag, String screenName, String adUnit, AsyncCallback callback, AdProvider provider) {
        this.manager = manager;
        this.placement = placement;
        this.sourceTag = sourceTag;
        this.screenName = screenName;
        this.adUnit = adUnit;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The guid is the current time in milliseconds, so two events in the same millisecond
        // share it.
        String guid = Long.toString(System.currentTimeMillis());
        new AnalyticsEvent().setEventId(225).setContextId(placement).setType(sourceTag).setProvider(screenName).setDisplayName(adUnit).setGuid(guid).send();
        Logger2.info(InterstitialAdHelper.TAG, " ############# onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String reason;
        // Turns the SDK's AdRequest error codes into readable reasons for the event message and
        // the log; any other code becomes Unknown.
        switch (errorCode) {
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            reason = "Internal error";
            break;
        case AdRequest.ERROR_CODE_INVALID_REQUEST:
            reason = "Invalid request";
            break;
        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            reason = "Network Error";
            break;
        case AdRequest.ERROR_CODE_NO_FILL:
            reason = "No fill";
            break;
        default:
            reason = "Unknown";
            break;
        }

        String guid = Long.toString(System.currentTimeMillis());
        new AnalyticsEvent().setEventId(223).setContextId(placement).setType(sourceTag).setProvider(screenName).setDisplayName(adUnit).setMessage(reason).setGuid(guid).send();
        Logger2.info(InterstitialAdHelper.TAG, " ############# onAdFailedToLoad: error code: " + errorCode + " -- reason: " + reason);

        // complete gets true even though the load failed. When this callback is a
        // WaterfallFallbackCallback, that flag is ignored and the backup provider is requested, so
        // the failure becomes a retry.
        if (callback != null) {
            callback.complete(true, null, "DFP interstitial onAdFailedToLoad: error code: " + errorCode + " -- reason: " + reason);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        String guid = Long.toString(System.currentTimeMillis());
        // Unlike the other events, this one carries no ad unit display name.
        new AnalyticsEvent().setEventId(224).setContextId(placement).setType(sourceTag).setProvider(screenName).setGuid(guid).send();
        Logger2.info(InterstitialAdHelper.TAG, " ############# onAdLeftApplication");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        String guid = Long.toString(System.currentTimeMillis());
        new AnalyticsEvent().setEventId(227).setContextId(placement).setType(sourceTag).setProvider(screenName).setDisplayName(adUnit).setGuid(guid).send();
        Logger2.info(InterstitialAdHelper.TAG, " ############# onAdOpened");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        String guid = Long.toString(System.currentTimeMillis());
        new AnalyticsEvent().setEventId(222).setContextId(placement).setType(sourceTag).setProvider(screenName).setDisplayName(adUnit).setGuid(guid).send();
        Logger2.info(InterstitialAdHelper.TAG, " ############# onAdLoaded");
        // The ad is shown as soon as it loads; the delay before the next interstitial then comes
        // from the provider's refresh interval.
        manager.dfpAd.show();
        AdRequestUtils.setNextInterstitialDelay(provider.getRefreshInterval());
    }

}
