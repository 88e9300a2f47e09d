/*
 * Main-thread step run after a reminder_updated broadcast reaches ContentWallReminderReceiver.
 */
package com.allefen.ui;

import android.text.TextUtils;

import com.allefen.ui.listing.ListingUtils;

/**
 * reminder refresh task
 */
class ReminderRefreshTask implements Runnable {
    final ContentWallReminderReceiver receiver;

    ReminderRefreshTask(ContentWallReminderReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // On the ManageReminders wall with an adapter present, reminders are fetched again with
        // the flag true and the whole wall is redrawn later. On any other wall, only the reminder
        // badges of the visible tiles are updated.
        if (!TextUtils.isEmpty(receiver.fragment.contentId) &&
                receiver.fragment.contentId.equals("ManageReminders") &&
                receiver.fragment.ribbonAdapter != null) {
            receiver.fragment.scheduleLoader.fetchReminders(true,
                    new ReminderRefreshCallback(this));
        } else {
            ListingUtils.updateVisibleReminderBadges(
                    receiver.fragment.ribbonView, receiver.fragment.scheduleLoader);
        }
    }
}
