/*
 * Stand-in for Google Mobile Ads (play-services-ads, DFP/AdMob, not served here): native ad
 * request options.
 */
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    NativeAdOptions() {
    }

    public static final class Builder {
        private boolean requestMultipleImages, returnUrlsForImageAssets;

        public Builder setRequestMultipleImages(boolean value) {
            requestMultipleImages = value;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean value) {
            returnUrlsForImageAssets = value;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
