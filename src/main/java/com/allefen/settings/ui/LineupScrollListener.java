/*
 * Tracks scrolling of the channel list for the fragment. A scroll state change clears the current
 * focus and hides the keyboard. Each scroll event records the first visible row in scrollPosition,
 * which setupChannelList can later restore.
 */
package com.allefen.settings.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.allefen.util.DeviceUtils;

class LineupScrollListener implements AbsListView.OnScrollListener {

    private ChannelSettingsFragment fragment;

    LineupScrollListener(ChannelSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dismiss the keyboard when scrolling the channel list
        Activity activity = fragment.getActivity();
        // Skips work when the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            View focusView = activity.getCurrentFocus();
            if (focusView != null) {
                focusView.clearFocus();
                DeviceUtils.hideKeyboard(fragment.getActivity(), view);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!fragment.restoreScrollPosition) {
            // only track the scroll position while no position restore is pending
            fragment.scrollPosition = firstVisibleItem;
        }
    }
}
