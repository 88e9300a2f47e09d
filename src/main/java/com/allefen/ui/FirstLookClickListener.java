/*
 * Handles a tap on the first-look row of NotificationsFragment, where a checked box means the
 * notification is not muted. A checked row opens the mute dialog, which receives the checkbox. An
 * unchecked row is checked and unmuted at once, with no dialog.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.listing.NotificationMuter;

class FirstLookClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    FirstLookClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.firstLookCheck.isChecked()) {
            NotificationMuter.showMuteDialog(
                    fragment.getActivity(), fragment.getResources().getString(
                            StringIds.notification_first_look_title),
                    "first_look_notification", fragment.firstLookCheck);
        } else {
            fragment.firstLookCheck.setChecked(true);
            NotificationMuter.unmuteNotification(fragment.getActivity(),
                    "first_look_notification", true);
        }
    }
}
