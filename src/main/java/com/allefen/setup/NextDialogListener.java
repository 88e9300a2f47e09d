/*
 * Handles the next button of the finish dialog. It sends an analytics event tagged with the room
 * position, then moves to the next screen with 20 retries and set-top-box setup kept.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;

class NextDialogListener implements DialogInterface.OnClickListener {
	
	final ProviderSelectionFragment fragment;
	
	final int step;
	
	NextDialogListener(final ProviderSelectionFragment f, final int s) {
		step = s;
		fragment = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new AnalyticsEvent()
			.setEventId(161)
			.setContextId(112)
			.setDeviceType(2)
			.setRoomId(String.valueOf(step))
			.send();
		fragment.displayNextScreen(20, false);
	}
}
