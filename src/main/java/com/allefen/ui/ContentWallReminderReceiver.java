/*
 * Broadcast receiver that refreshes a content wall fragment when reminders change. Intents that
 * are null or have no action are ignored.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.ThreadManager;

/**
 * reminder receiver
 */
class ContentWallReminderReceiver extends BroadcastReceiver {
    final ContentWallFragment fragment;

    ContentWallReminderReceiver(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || (intent.getAction() == null)) {
            return;
        }

        // Acts only on reminder_updated, and only once the fragment has a program group with an id
        // and a ribbon view with an adapter. The refresh then runs as a ReminderRefreshTask on the
        // main thread.
        if (intent.getAction().equals("reminder_updated") &&
                fragment.programGroup != null &&
                fragment.programGroup.getId() != null &&
                fragment.ribbonView != null &&
                fragment.ribbonView.getAdapter() != null) {
            ThreadManager.postMain(fragment.tag, "update adapter",
                    new ReminderRefreshTask(this));
        }
    }
}
