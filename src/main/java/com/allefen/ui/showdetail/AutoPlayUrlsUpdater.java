/*
 * Applies an auto-play URL result on the main thread. On success it stores the URLs in
 * ProgramCache under the "streaming" key, reads the group back and asks the adapter to start
 * playing that episode with the captured layout and flags. On failure it caches empty URLs, saves
 * feed state for this index at seek 0 and reports the failure through the adapter's callback.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.listing.FeedStateCache;

class AutoPlayUrlsUpdater implements Runnable {
    final AutoPlayUrlsCallback owner;
    final AutoPlayUrls urls;
    final boolean loaded;
    AutoPlayUrlsUpdater(AutoPlayUrlsCallback owner, boolean loaded, AutoPlayUrls urls) {
        this.owner = owner;
        this.loaded =loaded;
        this.urls = urls;
    }

    @Override
    public void run() {
        if (loaded) {
            ProgramCache.getInstance().setAutoPlayUrls("streaming", owner.programGroup.getId(), owner.index, urls);
            // reload the program group
            ProgramGroup group = ProgramCache.getInstance().getGroup("streaming", owner.programGroup.getId());
            // The group is read back from the cache instead of using the captured one, so the
            // program handed to the player carries the URLs just stored.
            owner.owner.startPlayingVideo(group.getProgramAirings().get(owner.index).getProgram(), owner.layout, owner.index,owner.secondIndex, owner.fullscreen);
        } else {
            // set empty urls
            ProgramCache.getInstance().setAutoPlayUrls("streaming", owner.programGroup.getId(), owner.index, new AutoPlayUrls("", ""));
            // Seek 0 means this episode would start from the beginning if it is played again from
            // saved state.
            FeedStateCache.getInstance().saveFeedState(owner.programGroup.getId(), owner.index, 0);
            // With no callback set, the failure is cached but not reported to anyone.
            if(owner.owner.callback != null)
                owner.owner.callback.onPlaybackChanged(true, owner.index);
        }
    }
}
