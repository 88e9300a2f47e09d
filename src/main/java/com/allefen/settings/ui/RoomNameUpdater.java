/*
 * Applies a typed room name for a RoomRenameListener. An empty name, or one equal to the shown
 * text, changes nothing. A name any room already uses brings up an error dialog. Any other name is
 * shown and saved.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class RoomNameUpdater implements Runnable {
    final RoomRenameListener roomEditor;
    final String newName;

    RoomNameUpdater(RoomRenameListener editor, String newName) {
        this.roomEditor = editor;
        this.newName = newName;
    }

    public void run() {
        if (this.newName.length() != 0 && !this.newName.equals(this.roomEditor.roomNameView.getText())) {
            for (RoomControl room : ControlManager.instance.getRooms()) {
                // The new name is compared against each room's name.
                if (this.newName.equals(room.getRoomData().getName())) {
                    DialogUtils.showDialog(new AlertDialog.Builder(this.roomEditor.context).setTitle(StringIds.room_name_exists_title).setMessage(this.roomEditor.context.getResources().getString(StringIds.room_name_exists_msg, new Object[]{this.newName})).setPositiveButton(StringIds.ok, null));
                    // Returning here leaves both the shown name and the saved name unchanged. The
                    // dialog's OK button has no listener, so it only closes the dialog.
                    return;
                }
            }
            this.roomEditor.roomNameView.setText(this.newName);
            this.roomEditor.saveRoomName();
        }
    }
}
