/*
 * Handles a tap on the recommendations row of NotificationsFragment; a checked box there means
 * recommendations are currently allowed. Tapping a checked row opens the mute dialog with that
 * checkbox. Tapping an unchecked row checks it and unmutes recommendations immediately.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.listing.NotificationMuter;

class RecommendationsClickListener implements View.OnClickListener {

    final NotificationsFragment fragment;

    RecommendationsClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.recommendationsCheck.isChecked()) {
            NotificationMuter.showMuteDialog(
                    fragment.getActivity(), fragment.getResources().getString(
                            StringIds.notification_recommendations_title),
                    "recommendations_notification", fragment.recommendationsCheck);
        } else {
            fragment.recommendationsCheck.setChecked(true);
            NotificationMuter.unmuteNotification(fragment.getActivity(),
                    "recommendations_notification", true);
        }
    }
}
