/*
 * Handles picking the auto_tunein_peelpick option on the auto tune-in screen. It checks that radio
 * and clears the other, stores the choice in preferences under auto_tunein_action, and sends an
 * analytics event with the user id, the app version and the chosen type.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.SystemInfo;
import com.allefen.util.PrefsUtils;

class PeelPickClickListener implements View.OnClickListener {
	final AutoTuneInFragment fragment;

	PeelPickClickListener(AutoTuneInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Both radios are set by hand, so only this option shows as chosen.
		fragment.peelPickRadio.setChecked(true);
		fragment.noActionRadio.setChecked(false);

		PrefsUtils.setString(fragment.getActivity(), "auto_tunein_action", "auto_tunein_peelpick");
		new AnalyticsEvent().setEventId(697).setContextId(105)
				.setUserId(ContentRoomManager.getUser().getId())
				.setAppVersion(SystemInfo.getVersionName())
				.setState(true)
				.setType("auto_tunein_peelpick").send();
	}
}
