/*
 * Receives the auto-play URL result for an InlineVideoPlayer, runs the base completion, then posts
 * an AutoPlayUpdateTask carrying the success flag and URLs to the main thread, where the player's
 * views get changed.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class AutoPlayUrlCallback extends AsyncCallback<AutoPlayUrls> {

    final InlineVideoPlayer owner;

    AutoPlayUrlCallback(InlineVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, AutoPlayUrls mp4AutoPlayUrl, String s) {
        super.complete(success, mp4AutoPlayUrl, s);
        ThreadManager.postMain(InlineVideoPlayer.TAG, "updaing mp4 urls", new AutoPlayUpdateTask(this, success, mp4AutoPlayUrl));
    }
}
