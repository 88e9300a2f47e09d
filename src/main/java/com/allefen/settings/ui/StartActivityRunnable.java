package com.allefen.settings.ui;

import com.allefen.control.ActivityControl;
import com.allefen.control.RoomControl;

/**
 * Runs on a non-UI thread: stops the room's running activity, then starts the given one.
 */
class StartActivityRunnable implements Runnable {
    final DeviceSetupFragment fragment;
    final RoomControl room;
    final ActivityControl activity;

    StartActivityRunnable(DeviceSetupFragment fragment, RoomControl room, ActivityControl activity) {
        this.fragment = fragment;
        this.room = room;
        this.activity = activity;
    }

    @Override
    public void run() {
        room.canChangeTo(0);
        room.canSelectActivity(activity, 1);
    }
}
