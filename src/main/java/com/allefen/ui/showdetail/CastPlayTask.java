/*
 * Holds a card position and a cast session. When run, it posts a StartPlayingTask to the main
 * thread so that the adapter plays that card with the session.
 */
package com.allefen.ui.showdetail;

import com.google.android.gms.cast.framework.CastSession;
import com.allefen.util.ThreadManager;

class CastPlayTask implements Runnable {
    final VideoWallAdapter owner;
    final int position;
    final CastSession session;
    CastPlayTask(VideoWallAdapter owner, int position, CastSession session) {
        this.owner = owner;
        this.position = position;
        this.session = session;
    }

    @Override
    public void run() {
        ThreadManager.postMain(VideoWallAdapter.TAG, "start playing next", new StartPlayingTask(this));
    }
}
