/*
 * Handles a tap on the user-polls row of NotificationsFragment, where a checked box means poll
 * notifications are on. A checked row opens the mute dialog with the checkbox. An unchecked row is
 * checked and unmuted with no dialog.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.listing.NotificationMuter;

class UserPollsClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    UserPollsClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.userPollsCheck.isChecked()) {
            NotificationMuter.showMuteDialog(
                    fragment.getActivity(), fragment.getResources().getString(StringIds.notification_user_polls_title),
                    "user_polls_notification", fragment.userPollsCheck);
        } else {
            fragment.userPollsCheck.setChecked(true);
            NotificationMuter.unmuteNotification(fragment.getActivity(),
                    "user_polls_notification", true);
        }
    }
}
