/*
 * Applies a finished load to the fragment's ribbon adapter on the main thread. A positive item
 * count either replaces the ribbons or, on a later page, appends them and requests the next page.
 * A zero count shows the offline state only when nothing is on screen.
 */
package com.allefen.ui;

import java.util.List;

class RibbonUpdateRunnable implements Runnable {
    final LiveTileFragment fragment;
    /**
     * This is the loaded airing count, lastScrollOffset, not a list position.
     */
    final int index;
    final List list;
    final String errorMessage;

    RibbonUpdateRunnable(LiveTileFragment fragment, int index, List list, String errorMessage) {
        this.fragment = fragment;
        this.index = index;
        this.list = list;
        this.errorMessage = errorMessage;
    }
    @Override
    public void run() {
        if (index > 0) {
            fragment.rowAdapter.clearScrollStates();
            if (fragment.retryCount > 0) {
                int added = fragment.rowAdapter.appendRibbonData(list);
                if (added > 0) {
                    // Each append that added ribbons asks for another page, so paging stops when a
                    // page adds none.
                    fragment.setSelected(false);
                }
            } else {
                fragment.rowAdapter.clearData();
                // the end row comes back after the clear; reached, it asks for the next page
                fragment.rowAdapter.addEditChannelView();
                fragment.rowAdapter.clearScrollStates();
                fragment.rowAdapter.setRibbonData(list);
            }
            fragment.refreshIfCurrent();
        } else {
            // no data is showing yet
            if (fragment.rowAdapter.getRibbonGroups() == null || fragment.rowAdapter.getRibbonGroups().size() == 0 ) {
                fragment.reportOfflineStatus(errorMessage);
                fragment.superLogRefresh();
            }
        }
    }
}
