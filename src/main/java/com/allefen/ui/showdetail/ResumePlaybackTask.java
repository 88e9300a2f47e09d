/*
 * Second step queued by AdapterSetupTask. It reapplies the landscape layout if the device is in
 * landscape and plays the saved tile at the saved seek. It attaches the page change listener only
 * afterwards, so the earlier setCurrentItem call never reaches PageChangeListener.
 */
package com.allefen.ui.showdetail;

import android.content.res.Configuration;

import com.allefen.util.DeviceUtils;

class ResumePlaybackTask implements Runnable {
    final AdapterSetupTask task;
    ResumePlaybackTask(AdapterSetupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (DeviceUtils.isLandscapeMode()) {
            task.fragment.onOrientationChanged(Configuration.ORIENTATION_LANDSCAPE);
        }
        task.fragment.videoWallAdapter.playCardAtPosition(task.fragment.currentPosition, task.fragment.seekPosition, false, task.fragment.castSession);

        task.fragment.videoPager.setOnPageChangeListener(task.fragment.pageChangeListener);
    }
}
