/*
 * Toggles the mute-all row of NotificationsFragment, whose checkbox is the reverse of the other
 * rows: checked means all notifications are muted. An unchecked box is checked and
 * all_notification is muted with no dialog. A checked box is cleared and all_notification is
 * unmuted.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.listing.NotificationMuter;

class MuteAllClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    MuteAllClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.muteAllCheck.isChecked()) {
            fragment.muteAllCheck.setChecked(true);
            NotificationMuter.muteNotification(fragment.getActivity(),
                    "all_notification", 2,
                    false);

        } else {

            fragment.muteAllCheck.setChecked(false);
            NotificationMuter.unmuteNotification(fragment.getActivity(),
                    "all_notification", true);

        }
    }
}
