/*
 * Posted off the UI thread by addDeviceToRoom, then calls canChangeTo(0) on the current room and
 * canSelectActivity with the new activity and 1, in that order.
 */
package com.allefen.setup;

import com.allefen.control.ActivityControl;
import com.allefen.control.RoomControl;

class ApplyRoomRunnable implements Runnable {
	final RokuSetupFragment fragment;
	final RoomControl room;
	final ActivityControl setupAction;

	ApplyRoomRunnable(RokuSetupFragment fragement, RoomControl room, ActivityControl setupAction) {
		this.fragment = fragement;
		this.room = room;
		this.setupAction = setupAction;		
	}

	public void run() {
		room.canChangeTo(0);
		room.canSelectActivity(setupAction, 1);
	}
}
