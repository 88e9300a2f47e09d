package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

/**
 * Takes "room_name_changed" and shows the room's new name in the home tabs' action bar.
 */
class RoomNameChangedReceiver extends BroadcastReceiver {
    private static final String TAG = RoomNameChangedReceiver.class.getName();
    final RibbonTabsFragment fragment;

    RoomNameChangedReceiver(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### room name changed");
        fragment.updateRoomName();
    }
}
