/*
 * Handles a tap on the reminder row of NotificationsFragment, where a checked box means reminders
 * are not muted. A checked row opens the mute dialog titled for reminders, passing the checkbox.
 * An unchecked row is checked and unmuted directly.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.listing.NotificationMuter;

class ReminderClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    ReminderClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.reminderCheck.isChecked()) {
            NotificationMuter.showMuteDialog(
                    fragment.getActivity(), fragment.getResources().getString(
                            StringIds.notifications_reminder_title),
                    "reminder_notification", fragment.reminderCheck);
        } else {
            fragment.reminderCheck.setChecked(true);
            NotificationMuter.unmuteNotification(fragment.getActivity(),
                    "reminder_notification", true);
        }
    }
}
