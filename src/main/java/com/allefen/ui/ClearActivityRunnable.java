/*
 * Releases the current room's learning device when both the room and its device exist;
 * RepeatTouchListener posts it off the UI thread when a repeating press ends.
 */
package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;

final class ClearActivityRunnable implements Runnable {
	ClearActivityRunnable() {
	}

	@Override
	public void run() {
		RoomControl control = ControlManager.instance.getCurrentRoom();
		// Either link may be missing, so each step is null-checked and nothing happens when no
		// room is selected.
		LearningDevice fruit = (null == control) ? null : control.getFruit();
		if (null != fruit) {
			fruit.onRelease();
		}
	}
}
