/*
 * Maps raw device rotation angles to a ScreenOrientation bucket. When the bucket changes, it posts
 * a task that sets the matching orientation on the fragment's activity. The current bucket is kept
 * in the fragment's wallPagerAdapter field, so tasks are posted only on a change, not on every
 * sensor reading.
 */
package com.allefen.ui.showdetail;

import android.content.Context;
import android.view.OrientationEventListener;

import com.allefen.util.ThreadManager;

class OrientationListener extends OrientationEventListener {
OrientationListener(final VideoWallFragment fragment, final Context context, final int rate) {
    super(context, rate);
    this.fragment = fragment;
}

final VideoWallFragment fragment;

@Override
public void onOrientationChanged(int angle) {
    // ORIENTATION_UNKNOWN arrives when the device lies about flat; such readings leave the stored
    // bucket alone.
    if (angle != ORIENTATION_UNKNOWN) {
        ScreenOrientation screenOrientation = ScreenOrientation.PORTRAIT;
        // The ranges overlap at their edges and the first matching branch wins: 140 is reversed
        // landscape, 220 is reversed portrait and 300 is landscape. Angles below 60 or above 300,
        // such as 30 or 330, stay portrait.
        if (angle >= 60 && angle <= 140) {
            screenOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
        } else if (angle >= 140 && angle <= 220) {
            screenOrientation = ScreenOrientation.REVERSED_PORTRAIT;
        } else if (angle >= 220 && angle <= 300) {
            screenOrientation = ScreenOrientation.LANDSCAPE;
        }
        if (screenOrientation != fragment.wallPagerAdapter) {
            fragment.wallPagerAdapter = screenOrientation;
            switch (fragment.wallPagerAdapter) {
                case LANDSCAPE: {
                    ThreadManager.postMainDelayed(fragment.TAG, "orientation ", new LandscapeOrientationTask(this), 200);
                }
                break;
                case PORTRAIT: {
                    ThreadManager.postMain(fragment.TAG, "orientation ", new PortraitOrientationTask(this));
                }
                break;
                case REVERSED_LANDSCAPE: {
                    ThreadManager.postMainDelayed(fragment.TAG, "orientation ", new ReverseLandscapeTask(this), 200);
                }
                break;
                case REVERSED_PORTRAIT: {
                    ThreadManager.postMain(fragment.TAG, "orientation ", new ReversePortraitTask(this));
                }
                break;
            }
        }
    }
}
}
