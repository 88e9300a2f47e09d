/*
 * Handles the mute dialog's cancel button: it dismisses the dialog and puts the checkbox back to
 * its unmuted look. That look is unchecked for 'all_notification' and checked for every other
 * type, the reverse of what the mute button sets.
 */
package com.allefen.ui.listing;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class MuteConfirmClickListener implements DialogInterface.OnClickListener {
    final CheckBox checkBox;
    final String notificationType;

    MuteConfirmClickListener(CheckBox checkBox, String notificationType) {
        this.checkBox = checkBox;
        this.notificationType = notificationType;
    }

    @Override
    public void onClick(DialogInterface  dialog, int which) {
        dialog.dismiss();
        if (checkBox != null) {
            // Cancel clicked
            if (notificationType.equalsIgnoreCase("all_notification")) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
    }
}
