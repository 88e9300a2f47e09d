/*
 * Hides the swipe-up and full-screen guide overlays. The guideShowing flag is cleared first, so it
 * is reset even when both views are null. clearAnimation stops any running animation before each
 * view becomes GONE.
 */
package com.allefen.ui.showdetail;

import android.view.View;

class HideViewsTask implements Runnable {
    final VideoWallFragment fragment;
    HideViewsTask(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.guideShowing = false;
        if (fragment.swipeUpGuideLayout != null) {
            fragment.swipeUpGuideLayout.clearAnimation();
            fragment.swipeUpGuideLayout.setVisibility(View.GONE);
        }
        if (fragment.fullScreenGuide != null) {
            fragment.fullScreenGuide.clearAnimation();
            fragment.fullScreenGuide.setVisibility(View.GONE);
        }
    }
}
