/*
 * Builds each view that the ImageSwitcher shows: an ImageView created from the activity's
 * application context, center-cropped and sized to match its FrameLayout parent in both
 * directions, so every slide fills the switcher.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class SplashViewFactory implements ViewSwitcher.ViewFactory {
    final SplashPagerAdapter owner;

    SplashViewFactory(final SplashPagerAdapter pagerAdapter) {
        owner = pagerAdapter;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(owner.activity.getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
