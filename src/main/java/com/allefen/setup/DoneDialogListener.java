/*
 * Handles the done button of the finish dialog. It sends an analytics event tagged with the room
 * position, then moves to the next screen with 20 retries and set-top-box setup skipped.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;

class DoneDialogListener implements DialogInterface.OnClickListener {
	
	final ProviderSelectionFragment fragment;
	final int step;
	
	DoneDialogListener(final ProviderSelectionFragment p, final int s) {
		step = s;
		fragment = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new AnalyticsEvent()
			.setEventId(159)
			.setContextId(112)
			.setRoomId(String.valueOf(step))
			.setDeviceType(2)
			.send();
		fragment.displayNextScreen(20, true);
	}
}
