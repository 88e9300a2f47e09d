/*
 * Loads a Google native ad for one slot through an AdLoader that accepts either the app install or
 * the content format. sendRequestEvent registers two loaded listeners. Each inflates a layout,
 * calls populateAppInstallAd or populateContentAd, and places the result in the inherited
 * container. AdMobListener is registered alongside them for lifecycle analytics and load failures.
 * The populate methods report the empty-image case to counter and analytics themselves, and
 * clearTimestamp posts UnbindAdRunnable to the main thread to detach adContainer.
 */
package com.allefen.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.allefen.ad.AdProvider;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.Picasso.Priority;

import java.util.List;

public class AdMobNativeAd extends AbstractAd {
    /**
     * Tag for this class's main-thread posts, separate from the inherited TAG.
     */
    private static final String TAG2 = AdMobNativeAd.class.getName();

    /**
     * UnbindAdRunnable detaches this from its parent and sets it to null when clearView is true;
     * the loaded listeners fill the inherited container instead.
     */
    ViewGroup adContainer;

    /**
     * All arguments go straight to AbstractAd; nothing is kept here.
     */
    public AdMobNativeAd(Context context, int slot, String source, String adLocation, final AdProvider provider, final ViewGroup pAdContainer, AdType adType, final String pAdUrl, AsyncCallback<Integer> cb) {
        super(context, slot, source, adLocation, provider, pAdContainer, adType, pAdUrl, cb);
    }

    @Override
    public void sendRequestEvent() {
        super.sendRequestEvent();

        // sourceName serves as the AdLoader's ad unit id. Image URLs rather than downloaded
        // drawables are requested, and only one image, so the populate methods load images.get(0)
        // through Picasso themselves.
        AdLoader adLoader = new AdLoader.Builder(context, sourceName)
                .forAppInstallAd(new AppInstallAdLoadedListener(this))
                .forContentAd(new ContentAdLoadedListener(this))
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                .setRequestMultipleImages(false)
                                .setReturnUrlsForImageAssets(true)
                                .build()
                )
                .withAdListener(new AdMobListener(this))
                .build();

        // The request carries no targeting; results arrive only through the listeners registered
        // above.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    @Override
    public void clearTimestamp() {
        super.clearTimestamp();
        // Unbinding is posted after the base clearing, so adContainer is detached later on the
        // main thread.
        unbindAd(true);
    }

    public void unbindAd(final boolean clearView) {
        ThreadManager.postMain(TAG2, "unbind", new UnbindAdRunnable(this, clearView));
    }

    /**
     * Binds an app install ad into adView. When the ad has no images, it reports error code 0 to
     * counter and event 223 with the same message, then returns before touching any view.
     * Otherwise it assigns six asset views, fills the text, icon and main image, shows or hides
     * the rating, and attaches the ad last.
     */
    void populateAppInstallAd(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView) {
        List<NativeAd.Image> images = appInstallAd.getImages();

        if (images.size() == 0) {
            if (counter != null)
                counter.complete(false, 0, "no ad images returned for install ad");
            new AnalyticsEvent()
                    .setEventId(223)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setProvider(getProviderTypeName())
                    .setDisplayName(sourceName)
                    .setMessage("no ad images returned for install ad")
                    .setScreen(adUnitId)
                    .setSource(adLocation)
                    .setGuid(requestTimestamp)
                    .send();

            return;
        }

        // Set the ad asset views.
        adView.setHeadlineView(adView.findViewById(ViewIds.appinstall_headline));
        adView.setImageView(adView.findViewById(ViewIds.appinstall_image));
        adView.setBodyView(adView.findViewById(ViewIds.appinstall_body));
        adView.setCallToActionView(adView.findViewById(ViewIds.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(ViewIds.appinstall_app_icon));
        adView.setStarRatingView(adView.findViewById(ViewIds.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        // Picasso loads the first image asynchronously at high priority, so the image view can
        // still be empty when the view is placed in the container.
        ImageLoader.getPicasso(context).load(images.get(0).getUri()).priority(Priority.HIGH).into((ImageView) adView.getImageView());

        // The star rating may be missing, so check it first.
        if (appInstallAd.getStarRating() == null) {
            // INVISIBLE rather than GONE keeps the rating's layout space; a rating of 4.5 instead
            // reaches setRating(4.5f) and is shown.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd is the last step, after every asset view has been assigned and filled.
        adView.setNativeAd(appInstallAd);
    }

    /**
     * Same flow as populateAppInstallAd for the content format, with four asset views and no icon
     * or star rating; the call to action is read as a TextView rather than a Button.
     */
    void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {
        List<NativeAd.Image> images = contentAd.getImages();

        if (images.size() == 0) {
            if (counter != null)
                counter.complete(false, 0, "no ad images returned for content ad");
            new AnalyticsEvent()
                    .setEventId(223)
                    .setContextId(slot)
                    .setType(getDisplayTypeName())
                    .setProvider(getProviderTypeName())
                    .setDisplayName(sourceName)
                    .setMessage("no ad images returned for content ad")
                    .setScreen(adUnitId)
                    .setSource(adLocation)
                    .setGuid(requestTimestamp)
                    .send();

            return;
        }

        // Set the ad asset views.
        adView.setHeadlineView(adView.findViewById(ViewIds.native_ad_title));
        adView.setImageView(adView.findViewById(ViewIds.native_ad_media));
        adView.setBodyView(adView.findViewById(ViewIds.native_ad_desc));
        adView.setCallToActionView(adView.findViewById(ViewIds.native_ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());

        ImageLoader.getPicasso(context).load(images.get(0).getUri()).priority(Priority.HIGH).into((ImageView) adView.getImageView());

        adView.setNativeAd(contentAd);
    }

    /**
     * Both this and show do nothing for native ads.
     */
    @Override
    public void pauseAd() {
    }

    @Override
    public void show() {
    }

}
