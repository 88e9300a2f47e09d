/*
 * Fills a fresh ProgramGroup for a YouTubeHistory or YouTubeRecommended carousel, matched ignoring
 * case, using the adapter's handler and context, which must be an Activity. It then posts the
 * group with the shown list to the main thread as an AiringsInsertRunnable. Any other group id
 * posts an empty group.
 */
package com.allefen.ui;

import android.app.Activity;

import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.listing.ProgramGroupLoader;
import com.allefen.util.ThreadManager;

import java.util.List;

class YouTubeAiringsRunnable implements Runnable {
    final ProgramTileAdapter owner;
    final List list;

    YouTubeAiringsRunnable(ProgramTileAdapter adapter, List list) {
        this.owner = adapter;
        this.list = list;
    }

    @Override
    public void run() {
        ProgramGroup group = new ProgramGroup();
        if (owner.groupId.equalsIgnoreCase("YouTubeHistory")) {
            ProgramGroupLoader.fillYouTubePrograms(owner.handler, group, (Activity) owner.context, true);
        } else if (owner.groupId.equalsIgnoreCase("YouTubeRecommended")) {
            ProgramGroupLoader.fillSocialPrograms(owner.handler, group, (Activity) owner.context, true);
        }
        ThreadManager.postMain(ProgramTileAdapter.TAG, " posting airing to ui ", new AiringsInsertRunnable(this, group));
    }
}
