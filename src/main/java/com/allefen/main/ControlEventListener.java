/*
 * Reacts only to event id 20 and ignores every other id. On that event it marks a volume key as
 * held, sends one volume adjustment for the stored key code and device, then unregisters the
 * activity's volume repeater and clears the field.
 */
package com.allefen.main;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.util.EventListener;

class ControlEventListener extends EventListener {
    ControlEventListener(MainRemoteActivity owner, int keyCode, ActivityControl device) {
        this.owner = owner;
        this.eventCode = keyCode;
        this.device = device;
    }

    @Override
    public final void onEvent(int eventId, Object eventData, Object... args) {
        switch (eventId) {
            case 20:
                // VolumeToastRunnable checks this static flag and builds a toast only while it is
                // true.
                MainRemoteActivity.sVolumeKeyHeld = true;
                owner.adjustVolume(eventCode, device);
                ControlManager.eventSender.removeListener(owner.volumeRepeater);
                owner.volumeRepeater = null;
                return;
            default:
                return;
        }
    }

    final MainRemoteActivity owner;
    final int eventCode;
    final ActivityControl device;
}
