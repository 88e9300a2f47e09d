/*
 * Handles the positive dialog button that removes a room's custom remote. It turns the feature
 * off, deletes all the room's button groups and broadcasts update_custom_remote locally with
 * custom_remote_deleted set. It then persists and asks the fragment to reload with refresh set.
 * Nothing happens if the fragment is not visible or the room id does not resolve.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class DeleteCustomRemoteListener implements DialogInterface.OnClickListener {
    final RoomOverviewFragment fragment;

    DeleteCustomRemoteListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (fragment.isVisible()) {

            final RoomControl currentRoom = ControlManager.instance.getRoomById(fragment.room.getControlId());
            if (currentRoom == null) {
                Logger2.error(RoomOverviewFragment.TAG, "current room is null");
            } else {
                Intent intent = new Intent("update_custom_remote");
                intent.putExtra("custom_remote_deleted", true);
                // Both the flag change and the button group deletion are made before
                // persistChanges runs further down.
                DeviceUtils.setCustomRemoteEnabled(currentRoom, false);
                currentRoom.getRoomData().deleteAllButtonGroups();
                android.support.v4.content.LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);

                Logger2.debug(RoomOverviewFragment.TAG, "###CustomRemote Deleting for " + currentRoom.getRoomData().getId());
                DeviceUtils.persistChanges();
                // refresh is written into the fragment's own arguments bundle, which is then
                // reused for the reload.
                fragment.arguments.putBoolean("refresh", true);
                fragment.reloadWithArgs(fragment.arguments);
            }
        }
    }
}
