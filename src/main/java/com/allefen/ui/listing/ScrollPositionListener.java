/*
 * Receives scroll state changes, plus the first visible position and its top offset, from
 * ScrollSyncListener.
 */
package com.allefen.ui.listing;

public interface ScrollPositionListener {
    void onScrollStateChanged(int newState);

    void onScrolled(int position, int top);
}
