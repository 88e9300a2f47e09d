/*
 * Handles the mute dialog's positive button: it mutes only when a duration has been chosen, and
 * otherwise keeps the dialog open and shows a toast.
 */
package com.allefen.ui.listing;

import android.view.View;
import android.widget.Toast;

import com.allefen.ui.StringIds;

class MuteButtonClickListener implements View.OnClickListener {
    final MuteDialogShowListener owner;

    MuteButtonClickListener(MuteDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // selectedDuration stays -1 until a row is tapped, because showMuteDialog resets it before
        // each dialog.
        if (NotificationMuter.selectedDuration >= 0) {
            owner.dialog.dismiss();
            // With a checkbox, 'all_notification' ends up checked and other types unchecked after
            // muting. Without a checkbox the call passes fromListing true, which sends the listing
            // variant of the analytics event.
            if (owner.checkBox != null) {
                if (owner.notificationType.equalsIgnoreCase("all_notification")) {
                    owner.checkBox.setChecked(true);
                } else {
                    owner.checkBox.setChecked(false);
                }
                NotificationMuter.muteNotification(owner.context, owner.notificationType, NotificationMuter.selectedDuration, false);
            } else {
                NotificationMuter.muteNotification(owner.context, owner.notificationType, NotificationMuter.selectedDuration, true);
            }
        } else {
            if (owner.checkBox != null) {
                owner.checkBox.setChecked(true);
            }
            Toast.makeText(owner.context, owner.context.getResources().getString(StringIds.select_duration), Toast.LENGTH_SHORT).show();
        }
    }
}
