/*
 * Stand-in for Google Mobile Ads (play-services-ads, DFP/AdMob, not served here): a banner size in
 * dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
