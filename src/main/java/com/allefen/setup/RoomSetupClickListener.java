/*
 * Opens device type selection for the current room as a back-stack fragment after logging event
 * 631, passing the room and the setup-flow flags as arguments.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.DeviceUtils;

class RoomSetupClickListener implements View.OnClickListener {

	final JitSetupFragment owner;

	RoomSetupClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(final View v) {
		// On tablets, a TV activity that this flow created (existingActivity is null) is first
		// removed from the room and the field is cleared.
		if (owner.isTablet && owner.tvActivity != null && owner.existingActivity == null) {
			owner.room.removeActivity(owner.tvActivity);
			owner.tvActivity = null;
		}

		new AnalyticsEvent().setEventId(631).setContextId(DeviceUtils.getContextId(owner.getArgs())).setRoomId(String.valueOf(owner.roomId)).send();

		Bundle args = new Bundle();
		args.putParcelable("room", owner.room);
		args.putBoolean("backable", true);
		args.putBoolean("jit_guide_setup_flow", true);
		// Both flags are copied from the fragment's own arguments and default to false when
		// absent, so the next screen keeps the same entry context.
		args.putBoolean("is_adding_more_room", owner.arguments.getBoolean("is_adding_more_room", false));
		args.putBoolean("add_device_from_guide", owner.arguments.getBoolean("add_device_from_guide", false));
		FragmentNavigator.addFragmentToBackStackDefault(owner.getActivity(), DeviceTypeSelectionFragment.class.getName(), args);
	}
}
