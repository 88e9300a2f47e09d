/*
 * Shows the current slide image and reposts itself on the switcher every 2000 ms. It steps the
 * adapter's currentPage and wraps it to 0 after the last image, so three images cycle 0, 1, 2, 0.
 */
package com.allefen.setup;

import android.widget.ImageSwitcher;

/**
 * run a switcher slide
 */
class SplashSlideRunnable implements Runnable {

    final SplashPagerAdapter adapter;
    final ImageSwitcher switcher;
    final int[] images;

    SplashSlideRunnable(final SplashPagerAdapter splashPagerAdapter,
                        final ImageSwitcher imageSwitcher,
                        final int[] imageIds) {
        adapter = splashPagerAdapter;
        switcher = imageSwitcher;
        images = imageIds;
    }

    @Override
    public void run() {
        switcher.setImageResource(images[adapter.currentPage]);
        if (adapter.currentPage == images.length - 1)
            adapter.currentPage = 0;

        else
            adapter.currentPage++;

        switcher.postDelayed(this, 2000);
    }
}
