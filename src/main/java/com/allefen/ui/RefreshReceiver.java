/*
 * Receives the guide's local broadcasts (provider, cut list, online, recently watched and disable
 * actions) and reloads the recently watched strip when no impression is pending.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final ChannelGuideFragment owner;

    RefreshReceiver(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Any broadcast with an action resets the guide's next refresh time to 0.
        if (intent != null && intent.getAction() != null) {
            owner.nextRefreshTime = 0;
        }

        // Reloads only when the adapter exists and has no pending impression;
        // refreshRecentlyWatched then loads the channels with a DataLoadCallback.
        if (intent != null && owner.recentlyWatchedAdapter != null && !owner.recentlyWatchedAdapter.getImpressionPending()) {
            if (owner.recentlyWatchedList != null) {
                owner.recentlyWatchedAdapter.clearImpressionPending();
            }
            if (owner.recentlyWatchedOverlayList != null) {
                owner.recentlyWatchedAdapter.clearImpressionPending();
            }
            owner.refreshRecentlyWatched();
        }
    }
}
