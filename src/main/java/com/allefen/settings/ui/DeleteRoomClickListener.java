/*
 * Asks for confirmation before deleting a room: a tap builds a cancelable warning dialog, stores
 * it in fragment.confirmDialog and shows it. The positive button hands this listener to
 * DeleteRoomConfirmListener, which reads the fragment, room list and RoomControl from its fields;
 * the negative button only dismisses.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class DeleteRoomClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;
    /**
     * Candidate rooms, which the confirm step scans for a room to switch to after the deletion.
     */
    final ContentRoom[] rooms;
    final RoomControl control;

    DeleteRoomClickListener(RoomOverviewFragment fragment, ContentRoom[] rooms, RoomControl control) {
        this.fragment = fragment;
        this.rooms = rooms;
        this.control = control;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDialog =
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(StringIds.warning)
                        .setMessage(StringIds.delete_room_confirmation)
                        .setPositiveButton(StringIds.ok, new DeleteRoomConfirmListener(this))
                        .setNegativeButton(StringIds.cancel, null)
                        .setCancelable(true).create();
        // Together with setCancelable(true), this lets a tap outside or the back key dismiss the
        // dialog without deleting.
        fragment.confirmDialog.setCanceledOnTouchOutside(true);
        DialogUtils.showDialog(fragment.confirmDialog);
    }
}
