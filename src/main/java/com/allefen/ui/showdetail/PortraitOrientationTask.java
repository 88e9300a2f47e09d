/*
 * Requests portrait orientation on the activity of the fragment held by the OrientationListener.
 * The listener posts this task at once, without delay, when the angle maps to portrait.
 */
package com.allefen.ui.showdetail;

import android.content.pm.ActivityInfo;

class PortraitOrientationTask implements Runnable {
    final OrientationListener orientationListener;
    PortraitOrientationTask(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    @Override
    public void run() {
        orientationListener.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
