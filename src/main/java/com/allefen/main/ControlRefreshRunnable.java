/*
 * When run, looks up the current room and calls onRelease on its learning device; it does nothing
 * if there is no room or the room returns no device.
 */
package com.allefen.main;

import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;

class ControlRefreshRunnable implements Runnable {
    ControlRefreshRunnable(MainRemoteActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        LearningDevice learningDevice = room == null ? null : room.getFruit();
        if (learningDevice != null) {
            learningDevice.onRelease();
        }
    }

    final MainRemoteActivity owner;
}
