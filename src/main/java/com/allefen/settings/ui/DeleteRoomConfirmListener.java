/*
 * Carries out a confirmed room deletion. It picks another room to fall back to if needed, sends an
 * analytics event, backs the room up, and removes the room along with its configured, network and
 * auto-link entries. It finally switches the current room to fragment.oldRoom with a
 * RoomChangeCallback. All state is read through the owning DeleteRoomClickListener.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ProntoManager;
import com.allefen.data.ContentRoom;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.BackupHelper;
import com.allefen.util.DeviceUtils;

class DeleteRoomConfirmListener implements DialogInterface.OnClickListener {
    final DeleteRoomClickListener owner;

    DeleteRoomConfirmListener(DeleteRoomClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the room being deleted is also oldRoom, oldRoom is replaced by the first entry in
        // rooms that differs from it. If every entry equals it, oldRoom stays the deleted room.
        if (owner.fragment.room.equals(owner.fragment.oldRoom))
            for (ContentRoom contentRoom : owner.rooms) {
                if (!contentRoom.equals(owner.fragment.room)) {
                    owner.fragment.oldRoom = contentRoom;
                    break;
                }
            }

        owner.fragment.roomNameView.setText(owner.fragment.room.getName());

        new AnalyticsEvent()
                .setEventId(638)
                .setContextId(105)
                .setRoomId(String.valueOf(owner.fragment.room.getIntid()))
                .setRoomName(owner.fragment.room.getName())
                .send();

        // Backup is called before removeRoom and before the per-room entries are cleaned up.
        BackupHelper.backupIfSignedIn(owner.fragment.getActivity().getApplicationContext(), owner.control);
        DeviceUtils.removeRoom(owner.control);

        ProntoManager.removeProntoConfigured(Settings2.get(AppSettings.APP_CONTEXT), owner.fragment.room.getId());
        WidgetSettings.removeRoomNetworkItem(owner.fragment.room.getId());
        WidgetSettings.removeAutoLinkRoom(owner.fragment.room.getId());

        // Switches to oldRoom as chosen above; the callback is given this listener.
        ContentRoomManager.setCurrentRoom(owner.fragment.oldRoom.getId(), true, true, new RoomChangeCallback(this));
    }
}
