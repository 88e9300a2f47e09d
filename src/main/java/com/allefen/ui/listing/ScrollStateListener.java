/*
 * Receives a single int; SyncScrollPositionRunnable passes it the count of attached lists.
 */
package com.allefen.ui.listing;

public interface ScrollStateListener {
    void setOffset(int i);
}
