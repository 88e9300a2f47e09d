/*
 * Posted off the UI thread by AllIrCodesCallback when the set-up room is the current room. It
 * calls canChangeTo(0) on that room, then canSelectActivity with the fragment's activity as it
 * stands when this runs.
 */
package com.allefen.setup;

import com.allefen.control.RoomControl;

class StartActivityRunnable implements Runnable {

    final AllIrCodesCallback callbackOwner;
    final RoomControl room;

    StartActivityRunnable(final AllIrCodesCallback callbackOwner, final RoomControl room) {
        this.callbackOwner = callbackOwner;
        this.room = room;
    }

    @Override
    public void run() {
        room.canChangeTo(0);
        room.canSelectActivity(callbackOwner.codesetCallback.fragment.activity, 1);
    }
}
