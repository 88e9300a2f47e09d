/*
 * Records the tapped list index as the mute duration, held in NotificationMuter's static field.
 */
package com.allefen.ui.listing;

import android.content.DialogInterface;

final class DurationChoiceListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationMuter.selectedDuration = which;
    }
}
