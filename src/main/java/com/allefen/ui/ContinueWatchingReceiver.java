package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.ui.listing.ContinueWatchingStore;
import com.allefen.util.Logger2;

/**
 * On a "ContinueWatching" broadcast (a video was saved to the store), reloads the saved videos
 * and rebuilds the Continue Watching row (RibbonDataItemCallback).
 */
class ContinueWatchingReceiver extends BroadcastReceiver {
    private static final String TAG = ContinueWatchingReceiver.class.getName();
    final ContinueWatchingFragment fragment;

    ContinueWatchingReceiver(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### continue watching updated");
        fragment.handleContinueWatched(ContinueWatchingStore.loadVideos(), new RibbonDataItemCallback(this));
    }
}
