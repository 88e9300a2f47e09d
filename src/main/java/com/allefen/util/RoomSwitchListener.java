/*
 * Handles a tap in the room picker list. Once rooms are loaded, it dismisses the dialog and then
 * either opens setup for the trailing extra row or switches to the tapped room and sends an
 * analytics event. List positions index straight into the rooms array, so every row but the last
 * must line up with that array.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.data.ContentRoom;
import com.allefen.main.MainRemoteActivity;
import com.allefen.ui.ControlPadActivity;

final class RoomSwitchListener implements AdapterView.OnItemClickListener {

    final AlertDialog dialog;
    final MainRemoteActivity activity;
    final ContentRoom[] rooms;
    final boolean forceSwitch;

    RoomSwitchListener(AlertDialog dialog, MainRemoteActivity activity, ContentRoom[] rooms, boolean forceSwitch) {
        this.dialog = dialog;
        this.activity = activity;
        this.rooms = rooms;
        this.forceSwitch = forceSwitch;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // only proceed if rooms have been loaded
        if (ContentRoomManager.roomsLoaded.get()) {
            // If rooms aren't loaded yet, the tap is ignored and the dialog stays open.
            DialogUtils.dismissDialog(dialog);

            // the last entry of the list is not a room
            if (parent.getAdapter().getCount() - 1 == position) {
                RoomPickerLauncher.showEpgSetup(activity);
            } else {
                // Tapping the room that is already current only closes the dialog: no switch and
                // no event.
                if (!ContentRoomManager.getCurrentRoom().getId().equals(rooms[position].getId())) {
                    // forceSwitch is passed through unchanged as the third argument.
                    ContentRoomManager.setCurrentRoom(rooms[position].getId(), true, forceSwitch, null);

                    // send an event
                    int contextId = activity instanceof ControlPadActivity ? 151 : 127;
                    new AnalyticsEvent().setEventId(639).setContextId(contextId)
                            .setRoomId(String.valueOf(rooms[position].getIntid()))
                            .setRoomName(rooms[position].getName()).send();
                }
            }
        }
    }
}
