/*
 * Runs on the main thread for CastPlayTask. It plays the card at the captured position from time 0
 * with the cast session, then reapplies the adapter's current screen orientation to that card.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.Logger2;

class StartPlayingTask implements Runnable {
    final CastPlayTask parent;
    StartPlayingTask(CastPlayTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Logger2.debug(VideoWallAdapter.TAG, "### onPageSelected, streaming player is initialized");
        parent.owner.playCardAtPosition(parent.position, 0, false, parent.session);
        parent.owner.onScreenOrientationChange(parent.position, parent.owner.screenOrientation);
    }
}
