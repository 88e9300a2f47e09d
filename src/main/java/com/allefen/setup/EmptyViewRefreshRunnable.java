/*
 * Refreshes the first adapter row whose view type is 0. It reaches the adapter through
 * SubRegionEmptyCallback, SubRegionSelectRunnable, SubRegionCallback, RegionSelectRunnable and
 * RegionListCallback.
 */
package com.allefen.setup;

/**
 * Refreshes the first item of view type 0.
 */
class EmptyViewRefreshRunnable implements Runnable {
    final SubRegionEmptyCallback parent;

    EmptyViewRefreshRunnable(SubRegionEmptyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        for(int i = 0; i < parent.parent.parent.parent.parent.fragment.getItemCount(); i++){
            if(parent.parent.parent.parent.parent.fragment.getItemViewType(i) == 0) {
                parent.parent.parent.parent.parent.fragment.notifyItemChanged(i);
                // Only the first match is refreshed; if no row has type 0, nothing is notified.
                break;
            }
        }
    }
}
