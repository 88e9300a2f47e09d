/*
 * Reacts to local broadcasts for the live tile page. A reminder change either reloads the reminder
 * ribbon or only refreshes badges, and a recently watched change reloads that ribbon on the onnow
 * tab. It reads the fragment's shared adapter, groups and indexes, and the results come back
 * through ReminderCallback and RecentlyWatchedCallback.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.allefen.ui.listing.ListingUtils;

class LiveTileReceiver extends BroadcastReceiver  {
    final LiveTileFragment fragment;

    LiveTileReceiver(LiveTileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String intentAction = intent.getAction();

        //show reminder was added or deleted
        if (intentAction.equals("reminder_updated")) {
            // Without an adapter, or without a reminder ribbon from the last load, there is
            // nothing to re-add, so only the reminder badges are updated.
            if (fragment.rowAdapter == null || fragment.reminderGroup == null) {
                ListingUtils.updateReminderBadges(fragment.recyclerView, fragment.dataProvider);
            } else {
                fragment.loadReminders(new ReminderCallback(this));
            }

        } else if (intentAction.equalsIgnoreCase("RecentlyWatchedChannels") || intentAction.equalsIgnoreCase("disable_rwc_")) {
            // Reloads when nothing is selected or another ribbon is selected; the disable action
            // reloads even while the recently watched ribbon is selected.
            if (fragment.tabId.equals("onnow") &&
                    fragment.rowAdapter != null && (TextUtils.isEmpty(fragment.rowAdapter.getSelectedId()) ||
                    !fragment.rowAdapter.getSelectedId().equals("RecentlyWatchedChannels") ||
                    intentAction.equalsIgnoreCase("disable_rwc_"))) {
                ListingUtils.loadRecentlyWatched(fragment.recentlyWatchedGroup, new RecentlyWatchedCallback(this));
            }
        }
    }
}
