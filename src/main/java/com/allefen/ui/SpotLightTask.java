/*
 * Re-binds the spotlight ribbon's row by mapping the fragment's spotlightIndex to an adapter
 * position and notifying that item changed.
 */
package com.allefen.ui;

class SpotLightTask implements Runnable {

    final LiveTileFragment fragment;

    SpotLightTask(LiveTileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rowAdapter.notifyItemChanged(fragment.rowAdapter.getPositionForRibbon(fragment.spotlightIndex));
    }
}
