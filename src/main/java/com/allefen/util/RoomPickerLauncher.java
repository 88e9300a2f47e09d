/*
 * showRoomPicker builds a single-choice room list with an add-room footer inside an AlertDialog
 * and hands picks to RoomSwitchListener. It shows nothing unless the user has rooms and a current
 * room control exists. showEpgSetup sends an analytics event and opens EpgSetupActivity in
 * add-room mode.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.data.ContentRoom;
import com.allefen.main.MainRemoteActivity;
import com.allefen.setup.EpgSetupActivity;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.RoomAdapter;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Utility class for showing the Room Picker Dialog.
 */
public class RoomPickerLauncher {

    public static void showRoomPicker(final MainRemoteActivity activity, final boolean isPremium) {

        LayoutInflater li = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        final LinearLayout ll = (LinearLayout) li.inflate(LayoutResources.settings_adddevice_activities, null);
        ListView roomList = (ListView) ll.findViewById(ViewIds.activities_lv);

        if (ContentRoomManager.getUser().hasRooms()) {
            final ContentRoom[] rooms = ContentRoomManager.getUser().getRooms();
            final RoomControl currentRoomControl = ControlManager.instance.getCurrentRoom();
            if(currentRoomControl != null){
                // add footer view

                roomList.addFooterView(li.inflate(LayoutResources.room_add_row, null));
                RoomAdapter roomAdapter = new RoomAdapter(activity, LayoutResources.settings_single_selection_row_wospace, rooms);
                roomList.setAdapter(roomAdapter);

                // Checks the current room by matching ids, relying on list positions equalling
                // array indices. With no match, nothing is checked.
                for(int i = 0; i < rooms.length; i++) {
                    ContentRoom cr = rooms[i];
                    if(currentRoomControl.getRoomData().getId().equals(cr.getId())) {
                        roomList.setItemChecked(i, true);
                        break;
                    }
                }

                final AlertDialog roomDialog = new AlertDialog.Builder(activity)
                        .setTitle(StringIds.label_select_room)
                        .setView(ll)
                        .setNegativeButton(StringIds.cancel, new DismissOnClickListener())
                        .create();

                DialogTitleHelper.setDialogTitle(roomDialog, li, activity.getString(StringIds.label_select_room));

                // The listener gets the dialog and the same rooms array the adapter shows, so a
                // position maps back to a room.
                roomList.setOnItemClickListener(new RoomSwitchListener(roomDialog, activity, rooms, isPremium));

                // Touches outside do not close the dialog; the cancel button dismisses it through
                // DismissOnClickListener.
                roomDialog.setCanceledOnTouchOutside(false);
                DialogUtils.showDialog(roomDialog);
            }
        }
    }

    public static void showEpgSetup(final MainRemoteActivity activity) {

        final Intent intent = new Intent(activity, EpgSetupActivity.class);
        final Bundle args = new Bundle();

        args.putBoolean("isAddingRoom", true);
        // Requires a current content room, whose name is passed to the setup screen.
        args.putString("current_room_name", ContentRoomManager.getCurrentRoom().getName());
        args.putString("parentClazz", activity.getClassName());
        // The context id depends on the caller's type, 151 for a ControlPadActivity and 127
        // otherwise. The same value goes to the analytics event below.
        args.putInt("insightcontext", activity instanceof ControlPadActivity ? 151 : 127);

        // send INSIGHT event
        new AnalyticsEvent()
                .setEventId(635)
                .setContextId(activity instanceof ControlPadActivity ? 151 : 127)
                .send();

        // The event is sent before the activity starts, and the options travel as a Bundle under
        // the "bundle" extra.
        intent.putExtra("bundle", args);
        activity.startActivity(intent);
    }

}
