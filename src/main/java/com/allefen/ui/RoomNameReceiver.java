package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;
import com.allefen.util.RoomDisplayUtils;

/**
 * Takes "room_name_changed" and shows the room's new name on the pad header.
 */
class RoomNameReceiver extends BroadcastReceiver {
    private static final String TAG = RoomNameReceiver.class.getName();
    final ControlPadFragment owner;

    RoomNameReceiver(ControlPadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### room name changed");
        RoomDisplayUtils.update(owner.getActivity(), false);
    }
}
