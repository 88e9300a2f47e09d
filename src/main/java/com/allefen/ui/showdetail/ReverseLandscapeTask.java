/*
 * Requests reverse landscape on the activity of the fragment held by the OrientationListener. The
 * listener posts this task 200 ms after the angle maps to reversed landscape.
 */
package com.allefen.ui.showdetail;

import android.content.pm.ActivityInfo;

class ReverseLandscapeTask implements Runnable {
    final OrientationListener orientationListener;
    ReverseLandscapeTask(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    @Override
    public void run() {
        orientationListener.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
}
