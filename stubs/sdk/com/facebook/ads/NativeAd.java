/*
 * Stand-in for Facebook Audience Network (com.facebook.ads, not served here): a native ad and its
 * assets. Every load ends in no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;
        private final int width, height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener adListener;
    private ImpressionListener impressionListener;
    private View registeredView;
    private String adTitle, adBody, adCallToAction;
    private Image adIcon;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            com.allefen.util.cache.ImageLoader.getPicasso(imageView.getContext()).load(image.getUrl()).into(imageView);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setImpressionListener(ImpressionListener impressionListener) {
        this.impressionListener = impressionListener;
    }

    @Override
    public void loadAd() {
        NoFillRunnable.post(this, adListener);
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBody() {
        return adBody;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    @Override
    public void destroy() {
        adListener = null;
        impressionListener = null;
        registeredView = null;
    }
}
