/*
 * Advances the fragment to the video after its current position.
 */
package com.allefen.ui.showdetail;

class TileSelectTask implements Runnable {
    final VideoWallFragment fragment;
    TileSelectTask(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.moveToNextVideo(fragment.currentPosition);
    }
}
