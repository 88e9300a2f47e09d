/*
 * Forces the fragment's activity into landscape orientation when run. The fragment must still be
 * attached, because getActivity is dereferenced directly.
 */
package com.allefen.ui.showdetail;

import android.content.pm.ActivityInfo;

class LandscapeLockTask implements Runnable {
    final VideoWallFragment fragment;
    LandscapeLockTask(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
