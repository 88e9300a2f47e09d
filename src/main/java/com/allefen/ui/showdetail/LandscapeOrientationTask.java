/*
 * Requests landscape orientation on the activity of the fragment held by the OrientationListener.
 * The listener posts this task with a 200 ms delay when the sensor angle maps to landscape.
 */
package com.allefen.ui.showdetail;

import android.content.pm.ActivityInfo;

class LandscapeOrientationTask implements Runnable {
    final OrientationListener orientationListener;
    LandscapeOrientationTask(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    @Override
    public void run() {
        orientationListener.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
