/*
 * Runnable that switches the current room to the given activity, calling canChangeTo(0) and then
 * canSelectActivity(device, 1) on it.
 */
package com.allefen.ui;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;

class ActivateDeviceTask implements Runnable {
    final ControlPadFragment owner;
    final ActivityControl device;

    ActivateDeviceTask(ControlPadFragment owner, ActivityControl device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        RoomControl room = ControlManager.instance.getCurrentRoom();

        // With no current room the task does nothing.
        if (room != null) {
            room.canChangeTo(0);
            room.canSelectActivity(device, 1);
        }
    }
}
