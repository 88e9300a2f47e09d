/*
 * Builds the video wall adapter on the fragment and attaches it to the pager. When a saved
 * position exists, it restores that page, checks pagination and queues ResumePlaybackTask on the
 * main thread.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.ThreadManager;

class AdapterSetupTask implements Runnable {
    final VideoWallFragment fragment;
    AdapterSetupTask(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.videoWallAdapter = new VideoWallAdapter(fragment.getActivity(), fragment.streamingRibbonKey, fragment.getChildFragmentManager(), fragment, fragment.adManager);
        fragment.videoPager.setAdapter(fragment.videoWallAdapter);

        // A value of -1 means no saved position. In that case the pager keeps its default page,
        // and no pagination check or playback is started here.
        if (fragment.currentPosition != -1) {
            fragment.videoPager.setCurrentItem(fragment.currentPosition);
            fragment.checkAndPaginate(fragment.currentPosition, false, null);

            ThreadManager.postMain(fragment.TAG, "playing current visible tile", new ResumePlaybackTask(this));
        }
    }
}
