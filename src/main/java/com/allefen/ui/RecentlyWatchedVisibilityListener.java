/*
 * Shows both recently watched strips when the channel load succeeds and hides both when it fails;
 * ChannelGuideFragment passes it to its recently watched adapter.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.AsyncCallback;

class RecentlyWatchedVisibilityListener extends AsyncCallback {
    final ChannelGuideFragment owner;

    RecentlyWatchedVisibilityListener(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Object result, String mode) {
        owner.recentlyWatchedList.setVisibility(success ? View.VISIBLE : View.GONE);
        owner.recentlyWatchedOverlayList.setVisibility(success ? View.VISIBLE : View.GONE);
    }
}
