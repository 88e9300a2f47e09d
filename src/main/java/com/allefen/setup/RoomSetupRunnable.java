package com.allefen.setup;

import com.allefen.control.RoomControl;

class RoomSetupRunnable implements Runnable {

    /** Reference to fragment passed in constructor. */
    final DeviceSetupFragment2 fragment;
    /** Reference to room passed in constructor. */
    final RoomControl room;

    /**
     * Create a new instance of <code>RoomSetupRunnable</code>.
     *
     * @param fragment the fragment holding the activity control
     * @param room the room to update
     */
    RoomSetupRunnable(final DeviceSetupFragment2 fragment, final RoomControl room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void run() {
        // The mode is set before the fragment's activity control is attached to the room.
        room.setMode(0);
        room.setActivity(fragment.activityControl, 1);
    }

}
