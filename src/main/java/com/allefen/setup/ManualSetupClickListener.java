/*
 * Manual setup button handler that logs event 152 for a TV in the current room and then shows the
 * fragment's list of other TVs.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ManualSetupClickListener implements View.OnClickListener {

	final JitSetupFragment owner;

	ManualSetupClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(final View v) {
		new AnalyticsEvent().setEventId(152).setContextId(DeviceUtils.getContextId(owner.getArgs())).setDeviceType(1).setRoomId(String.valueOf(owner.roomId)).send();

		owner.showOtherTvList();
	}
}
