/*
 * Handles the OK button of the room rename dialog. It reads the text field from the dialog view,
 * trims it and passes it to RoomRenameListener.updateRoomName, which ignores an empty result.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.allefen.ui.ViewIds;

class RoomRenameConfirmListener implements DialogInterface.OnClickListener {
    final RoomRenameListener listener;
    final View dialogView;

    RoomRenameConfirmListener(RoomRenameListener listener, View dialogView) {
        this.listener = listener;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.updateRoomName(((EditText)dialogView.findViewById(ViewIds.edittext)).getText().toString().trim());
    }
}
