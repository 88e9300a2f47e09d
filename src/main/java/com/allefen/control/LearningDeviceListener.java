/*
 * Reacts to learning-bus events for one device. It logs error and progress ids and moves the
 * device between READY and LEARNING. Only events whose sender equals the device's Fruit data or is
 * any Device2 are handled.
 */
package com.allefen.control;

import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

class LearningDeviceListener extends EventListener {

    final LearningDevice device;

    LearningDeviceListener(LearningDevice device) {
        this.device = device;
    }

    @Override
    public final void onEvent(int eventId, Object sender, Object... args) {
        // sender must be non-null, or equals throws NullPointerException. A Device2 sender from
        // any device passes this filter.
        if(!sender.equals(device.data) && !(sender instanceof Device2)) return;
        switch(eventId) {
            case 24:
                // Event 24 requires args[0].
                Logger2.error(LearningDevice.TAG, "fruit error " + args[0]);
                break;
            case 15:
                Logger2.debug(LearningDevice.TAG, "error learn timeout");
                break;
            case 16:
                Logger2.debug(LearningDevice.TAG, "error learn tilt");
                break;
            case 17:
                Logger2.debug(LearningDevice.TAG, "error learn halted");
                break;
            // Event 21 ends learning: a LEARNING device returns to READY, and a READY device is
            // left unchanged.
            case 21:
                if(LearningDevice.LEARNING == device.getState()) {
                    device.changeState(LearningDevice.READY);
                }
                break;
            case 14:
                Logger2.debug(LearningDevice.TAG, "learned");
                break;
            case 32:
                Logger2.debug(LearningDevice.TAG, "sending command");
                break;
            case 33:
                Logger2.debug(LearningDevice.TAG, "command sent");
                break;
            case 13:
                Logger2.debug(LearningDevice.TAG, "learning canceled");
                break;
            case 23:
                // Event 23 starts learning only from READY, so a repeat while already learning
                // changes nothing.
                if(LearningDevice.READY == device.getState()) {
                    device.changeState(LearningDevice.LEARNING);
                }
                break;
            default:
                Logger2.debug(LearningDevice.TAG, "unknown event received " + eventId);
        }
    }
}
