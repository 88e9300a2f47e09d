package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the rename dialog's OK button only while the typed room name is not blank.
 */
class RoomNameWatcher implements TextWatcher {

    final RoomRenameListener parent;
    final AlertDialog dialog;

    RoomNameWatcher(RoomRenameListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
