/*
 * Handles the OK button of the library-change confirmation dialog. It starts device setup for the
 * fragment's room, passing the room's description, the new library, the activity and whether a
 * parentClazz argument exists. It then finishes the setup activity.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final SetupCompletionRunnable step;

	ConfirmClickListener(SetupCompletionRunnable step) {
		this.step = step;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// launch device setup for the room, then close this screen
		AppNavigator.startDeviceSetup(ControlManager.instance.getRoomById(step.callback.fragment.roomId).getRoomData().getId(), step.room.getDescription(), step.callback.newLibrary, step.callback.fragment.getActivity(), step.callback.fragment.arguments.getString("parentClazz", null) != null);
		step.callback.fragment.getActivity().finish();
	}
}
