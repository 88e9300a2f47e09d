/*
 * Handles pager page selection. It refreshes the guide and records whether the move was to an
 * adjacent page. Unless the change came from a cast sender update, it then runs pagination and
 * tells the adapter which page is now selected.
 */
package com.allefen.ui.showdetail;

import android.support.v4.view.ViewPager;

import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

class PageChangeListener implements ViewPager.OnPageChangeListener {
PageChangeListener(final VideoWallFragment fragment) {
    this.fragment = fragment;
}

private final VideoWallFragment fragment;

@Override
public void onPageScrollStateChanged(final int position) {}

@Override
public void onPageScrolled(final int position, final float positionOffset,
         final int positionOffsetPixels) {
}

@Override
public void onPageSelected(int position) {
    if (fragment.videoWallAdapter == null) {
        Logger2.debug(fragment.TAG, "### adapter is null");
    } else {
        if (fragment.guideShowing) {
            fragment.showGuideIfNeeded();
        }

        // resumeEnabled is computed from the previous page, the new page and the adapter count
        // before lastCastPosition is overwritten. NoAdFilledReceiver reads it to pick a direction.
        fragment.resumeEnabled = DialogUtils.isAdjacentIndex(fragment.lastCastPosition, position,
                fragment.videoWallAdapter.getCount());
        fragment.lastCastPosition = position;

        // compareAndSet consumes the castUpdated flag atomically, so only the first selection
        // after a cast update is skipped and later selections are handled normally.
        if (fragment.castUpdated.compareAndSet(true, false)) {
            Logger2.debug(fragment.TAG, "### onPageSelected, returning after sender update. updateFromCast value is: " + fragment.castUpdated.get());
            return;
        } else {
            Logger2.debug(fragment.TAG, "### onPageSelected, updateFromCast value is: " + fragment.castUpdated.get());
        }

        fragment.checkAndPaginate(position, false, null);
        fragment.videoWallAdapter.onPageSelected(position, fragment.castSession);
    }
}
}
