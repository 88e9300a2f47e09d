/*
 * Stand-in for Google Mobile Ads (play-services-ads, DFP/AdMob, not served here): base of the
 * native ad formats and their image asset.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
