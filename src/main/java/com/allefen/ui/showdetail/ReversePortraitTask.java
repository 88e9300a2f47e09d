/*
 * Posted at once by OrientationListener for reversed portrait angles. It sets
 * SCREEN_ORIENTATION_PORTRAIT on the activity of that listener's fragment.
 */
package com.allefen.ui.showdetail;

import android.content.pm.ActivityInfo;

class ReversePortraitTask implements Runnable {
    final OrientationListener orientationListener;
    ReversePortraitTask(OrientationListener orientationListener) {
        this.orientationListener = orientationListener;
    }

    @Override
    public void run() {
        orientationListener.fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
