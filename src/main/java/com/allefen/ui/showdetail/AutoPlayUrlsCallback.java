/*
 * Receives the result of fetching auto-play URLs for one episode of a program group and passes it
 * to the main thread. There, AutoPlayUrlsUpdater either caches the URLs and starts playback or
 * marks the episode as failed. The constructor captures everything that update needs: the adapter,
 * group, episode index, target layout, second index and fullscreen flag.
 */
package com.allefen.ui.showdetail;

import android.widget.RelativeLayout;

import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.util.ThreadManager;

/**
 * Episode auto play urls callback
 */
class AutoPlayUrlsCallback extends com.allefen.util.AsyncCallback<AutoPlayUrls> {
    final VideoWallAdapter owner;
    final int index;
    final boolean fullscreen;
    final int secondIndex;
    final ProgramGroup programGroup;
    final RelativeLayout layout;
    AutoPlayUrlsCallback(VideoWallAdapter owner, ProgramGroup programGroup, int index, RelativeLayout layout, int secondIndex, boolean fullscreen) {
        this.owner = owner;
        this.programGroup = programGroup;
        this.index = index;
        this.layout = layout;
        this.secondIndex = secondIndex;
        this.fullscreen = fullscreen;
    }

    @Override
    public void complete(final boolean success, final AutoPlayUrls autoPlayUrls, String s) {
        // The superclass handling runs first. The rest of the work is posted to the main thread,
        // so the cache and view updates happen there whichever thread delivered the result.
        super.complete(success, autoPlayUrls, s);
        ThreadManager.postMain(VideoWallAdapter.TAG, "updaing mp4 urls", new AutoPlayUrlsUpdater(this, success, autoPlayUrls));
    }
}
