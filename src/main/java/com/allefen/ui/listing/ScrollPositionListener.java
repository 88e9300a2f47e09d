package com.allefen.ui.listing;

public interface ScrollPositionListener {
    void onScrollStateChanged(int i);

    /**
     * Receives the first visible position and its top offset in pixels.
     */
    void onScrolled(int i, int i2);
}
