/*
 * When run, releases the current room's fruit device; it does nothing when there is no current
 * room or the room has no fruit.
 */
package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;

class ControlStopTask implements Runnable {

    final ControlPadFragment fragment;

    ControlStopTask(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        RoomControl roomControl = ControlManager.instance.getCurrentRoom();
        LearningDevice fruit = (roomControl == null ? null : roomControl
                .getFruit());
        if (fruit != null) {
            fruit.onRelease();
        }
    }

}
