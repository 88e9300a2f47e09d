/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): a
 * companion banner slot: its container and size.
 */
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public class CompanionAdSlot {

    private ViewGroup container;
    private int width, height;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
