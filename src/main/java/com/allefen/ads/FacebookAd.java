/*
 * Requests one Facebook ad for a slot and reports each step as an AnalyticsEvent tagged with slot,
 * type, provider, source name, location, ad unit id and requestTimestamp. On the native path,
 * onFbAdLoaded posts AdViewInflater to the main thread and completes counter. populateNativeAd
 * then binds the ad into nativeAdView and registers this object for impressions. On the
 * interstitial path, this object is itself the SDK listener, so load, display, dismissal, click
 * and error callbacks arrive here. clearTimestamp destroys whichever SDK objects exist and unbinds
 * nativeAdView on the main thread.
 */
package com.allefen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.allefen.ad.AdProvider;
import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DebugToast;
import com.allefen.util.ThreadManager;

/**
 * FULL_SCREEN requests an interstitial, every other type a native ad bound into nativeAdView. The
 * class registers itself with the SDK objects through the two interfaces it implements.
 */
public class FacebookAd extends AbstractAd implements ImpressionListener, InterstitialAdListener {
    /**
     * Tag for the main-thread posts made by this class.
     */
    private static final String TAG3 = FacebookAd.class.getName();

    /**
     * Replaced with a new NativeAd on each non-full-screen request; onFbAdLoaded does nothing
     * while it is null.
     */
    NativeAd fbNativeAd;
    /**
     * Only created for FULL_SCREEN requests; onAdLoaded shows it, or reports event 223 when it is
     * null.
     */
    private InterstitialAd interstitial;
    /**
     * Layout the native ad is bound into; populateNativeAd does nothing while it is null.
     */
    ViewGroup nativeAdView;
    boolean adLoaded = false;
    /**
     * Receives the interstitial error report in onError; cb from the constructor goes to
     * AbstractAd instead.
     */
    private AsyncCallback interstitialCallback;
    /**
     * Whether the ad may play by itself, as loadAd was asked.
     */
    boolean auto;
    /**
     * Static, so shared by every FacebookAd in the process and never reset in this class.
     */
    private static int requestCount;

    public FacebookAd(Context context, int slot, String source, String adLocation, final AdProvider provider, final ViewGroup pAdContainer, AdType adType, final String pAdUrl, AsyncCallback<Integer> cb, AsyncCallback callback) {
        super(context, slot, source, adLocation, provider, pAdContainer, adType, pAdUrl, cb);
        this.interstitialCallback = callback;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    /**
     * How many interstitial requests this process has made, this one included.
     */
    int getRequestCount() {
        // Pre-increment, so the first call returns 1 and every call counts a request: three
        // interstitial requests report 1, 2 and 3. Call it once per request, as sendRequestEvent
        // does.
        return ++requestCount;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    // Fills the native ad views inside nativeAdView and registers them for interaction.
    void populateNativeAd(boolean skipMediaView) {
        // Does nothing while nativeAdView is null, including the analytics event and the
        // registration.
        if (nativeAdView != null) {
            // Made visible before its children are filled. Title and callToAction are used
            // unchecked, so the layout must contain both; icon, dividers, choice title,
            // description and media view are each skipped when missing.
            nativeAdView.setVisibility(View.VISIBLE);
            ImageView icon = (ImageView) nativeAdView.findViewById(ViewIds.native_ad_icon);
            TextView title = (TextView) nativeAdView.findViewById(ViewIds.native_ad_title);
            Button callToAction = (Button) nativeAdView.findViewById(ViewIds.native_ad_call_to_action);
            callToAction.setText(fbNativeAd.getAdCallToAction());
            callToAction.setVisibility(View.VISIBLE);
            title.setText(fbNativeAd.getAdTitle());
            if (icon != null) {
                // The SDK's static helper downloads the icon image into the ImageView.
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), icon);
            }
            View dividerTop = nativeAdView.findViewById(ViewIds.divider_top);
            if (dividerTop != null) {
                dividerTop.setVisibility(View.VISIBLE);
            }
            View dividerBottom = nativeAdView.findViewById(ViewIds.divider_bottom);
            if (dividerBottom != null) {
                dividerBottom.setVisibility(View.VISIBLE);
            }
            TextView choiceTitle = (TextView) nativeAdView.findViewById(ViewIds.ad_basic_choice_title);
            if (choiceTitle != null) {
                choiceTitle.setVisibility(View.VISIBLE);
            }
            TextView description = (TextView) nativeAdView.findViewById(ViewIds.native_ad_desc);
            if (description != null) {
                description.setText(fbNativeAd.getAdBody());
            }
            // skipMediaView lets a caller leave the MediaView unbound even when the layout has
            // one.
            if (!skipMediaView) {
                MediaView mediaView = (MediaView) nativeAdView.findViewById(ViewIds.native_ad_media);
                if (mediaView != null) {
                    mediaView.setNativeAd(fbNativeAd);
                }
            }
            // Event 222 goes out at bind time, after the views are filled; the interstitial path
            // sends the same id from onAdLoaded.
            new AnalyticsEvent()
                    .setEventId(222)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setDisplayName(sourceName)
                    .setProvider(getProviderTypeName())
                    .setSource(adLocation)
                    .setScreen(adUnitId)
                    .setGuid(requestTimestamp)
                    .send();
            // Registration comes last, after every view is filled, so clicks and impressions are
            // tied to the complete nativeAdView.
            fbNativeAd.registerViewForInteraction(nativeAdView);
            fbNativeAd.setImpressionListener(this);
        }
    }

    @Override
    public void sendRequestEvent() {
        if (adType == AdType.FULL_SCREEN) {
            DebugToast.logWithElapsed("FB Interstitial Ad request start:" + sourceName);
            // A new InterstitialAd is made per request, with both listeners set before loadAd so
            // no callback is missed.
            interstitial = new InterstitialAd(context, sourceName);
            interstitial.setAdListener(this);
            interstitial.setImpressionListener(this);
            interstitial.loadAd();
            // Unlike the native branch, this one skips super.sendRequestEvent and sends event 226
            // itself, counting the request through getRequestCount.
            new AnalyticsEvent()
                    .setEventId(226)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setProvider(getProviderTypeName())
                    .setDisplayName(sourceName)
                    .setGuid(requestTimestamp)
                    .setSource(adLocation)
                    .setScreen(adUnitId)
                    .setCount(Integer.valueOf(getRequestCount()))
                    .send();
        } else {
            // A fresh NativeAd per request; its listener is attached before loadAd below.
            fbNativeAd = new NativeAd(context, sourceName);
            DebugToast.logWithElapsed("FB ad request start:" + sourceName);
            // The base request event goes out after the NativeAd exists but before loading starts.
            super.sendRequestEvent();
            fbNativeAd.setAdListener(new FacebookNativeAdListener(this));
            fbNativeAd.loadAd();
        }
    }

    @Override
    public void clearTimestamp() {
        // Both SDK objects are cleaned up if present. Then nativeAdView is unbound on the main
        // thread and base state is cleared.
        if (fbNativeAd != null)
            fbNativeAd.destroy();
        if (interstitial != null)
            interstitial.destroy();

        // unbindAd only posts to the main thread, so super.clearTimestamp runs before the view is
        // actually unbound.
        unbindAd(true);

        super.clearTimestamp();
    }

    public void unbindAd(final boolean clearView) {
        // clearView is passed through unchanged to FacebookUnbindRunnable.
        ThreadManager.postMain(TAG3, "unbind", new FacebookUnbindRunnable(this, clearView));
    }

    /**
     * Both this and show do nothing for either ad kind.
     */
    @Override
    public void pauseAd() {
    }

    @Override
    public void show() {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Reached for both kinds, since sendRequestEvent and populateNativeAd each register this
        // object as impression listener; sends event 227, as onInterstitialDisplayed does.
        DebugToast.logWithElapsed("FB ad impression: " + sourceName);
        new AnalyticsEvent()
                .setEventId(227)
                .setContextId(slot)
                .setType(getDisplayTypeName())
                .setProvider(getProviderTypeName())
                .setDisplayName(sourceName)
                .setGuid(requestTimestamp)
                .setScreen(adUnitId)
                .setSource(adLocation)
                .send();
    }


    /**
     * Native success path, skipped entirely when fbNativeAd is null. It queues AdViewInflater on
     * the main thread, enqueues a user and ad-unit event with AnalyticsTracker instead of sending
     * it directly, and reports success with code 0 to counter.
     */
    final void onFbAdLoaded() {
        if (fbNativeAd != null) {
            DebugToast.logWithElapsed("FB ad onAdLoaded:" + sourceName);
            ThreadManager.postMain(TAG3, "on Ad Loaded", new AdViewInflater(this));

            AnalyticsEvent event = new AnalyticsEvent().setUserId(ContentRoomManager.getSavedUserId()).setProvider(getProviderTypeName()).setAdUnitId(sourceName);
            AnalyticsTracker.getInstance().enqueue(event);

            if (counter != null)
                counter.complete(true, 0, null);
        }
    }

    ////////////////////////////////////////////////////////////
    //////////////////FB Interstitial Ad////////////////////////
    ///////////////////////////////////////////////////////////
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        DebugToast.logWithElapsed("FB Interstitial ad onInterstitialDisplayed:" + sourceName);
        new AnalyticsEvent()
                .setEventId(227)
                .setContextId(slot)
                .setType(getDisplayTypeName())
                .setDisplayName(sourceName)
                .setProvider(getProviderTypeName())
                .setSource(adLocation)
                .setScreen(adUnitId)
                .setGuid(requestTimestamp)
                .send();

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal sends event 225, the id AdMobListener.onAdClosed uses, and changes no state.
        new AnalyticsEvent()
                .setEventId(225)
                .setContextId(slot)
                .setType(getDisplayTypeName())
                .setDisplayName(sourceName)
                .setProvider(getProviderTypeName())
                .setSource(adLocation)
                .setScreen(adUnitId)
                .setGuid(requestTimestamp)
                .send();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        DebugToast.logWithElapsed("FB Interstitial Ad error code:" + error.getErrorCode() + ": " + sourceName + ", " + error.getErrorMessage());
        // The event carries only the SDK's message; the callback string below adds the error code
        // and source name, e.g. "FB Interstitial Ad error code:2: " followed by source and
        // message.
        new AnalyticsEvent()
                .setEventId(223)
                .setContextId(slot)
                .setType(getDisplayTypeName())
                .setProvider(getProviderTypeName())
                .setDisplayName(sourceName)
                .setMessage(error.getErrorMessage())
                .setSource(adLocation)
                .setGuid(requestTimestamp)
                .setScreen(adUnitId)
                .send();
        // interstitialCallback is optional; counter is not touched on this path.
        if (interstitialCallback != null)
            interstitialCallback.complete(true, null, "FB Interstitial Ad error code:" + error.getErrorCode() + ": " + sourceName + ", " + error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        DebugToast.logWithElapsed("FB Interstitial ad onAdLoaded:" + sourceName);

        if (interstitial != null) {
            // The interstitial is shown as soon as it loads.
            interstitial.show();

            // The provider's refresh interval becomes the delay before the next interstitial, set
            // only after show has been called.
            AdRequestUtils.setNextInterstitialDelay(provider.getRefreshInterval());
            new AnalyticsEvent()
                    .setEventId(222)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setDisplayName(sourceName)
                    .setProvider(getProviderTypeName())
                    .setSource(adLocation)
                    .setScreen(adUnitId)
                    .setGuid(requestTimestamp)
                    .send();

            // As on the native path, the user and ad-unit event is enqueued with AnalyticsTracker
            // rather than sent.
            AnalyticsEvent event = new AnalyticsEvent().setUserId(ContentRoomManager.getSavedUserId()).setProvider(getProviderTypeName()).setAdUnitId(sourceName);
            AnalyticsTracker.getInstance().enqueue(event);
        } else {
            // A load callback without an interstitial is only logged as event 223;
            // interstitialCallback is not called.
            new AnalyticsEvent()
                    .setEventId(223)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setProvider(getProviderTypeName())
                    .setDisplayName(sourceName)
                    .setMessage("interstitialAd is null.")
                    .setSource(adLocation)
                    .setGuid(requestTimestamp)
                    .setScreen(adUnitId)
                    .send();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        DebugToast.logWithElapsed("FB Interstitial ad clicked: " + sourceName);
        // Click sends event 224, the id AdMobListener.onAdOpened uses.
        new AnalyticsEvent()
                .setEventId(224)
                .setContextId(slot)
                .setType(getDisplayTypeName())
                .setDisplayName(sourceName)
                .setSource(adLocation)
                .setGuid(requestTimestamp)
                .setProvider(getProviderTypeName())
                .setScreen(adUnitId)
                .send();
    }
}
