/*
 * Attaches the positive button's real listener once the dialog is shown, since the button exists
 * only after show. A listener set directly on the button replaces AlertDialog's auto-dismiss, so
 * MuteButtonClickListener decides whether to close. The fields carry what that listener reads.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;

final class MuteDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final CheckBox checkBox;
    final String notificationType;
    final Context context;

    MuteDialogShowListener(AlertDialog dialog, CheckBox checkBox, String notificationType, Context context) {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.notificationType = notificationType;
        this.context = context;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new MuteButtonClickListener(this));
    }
}
