/*
 * Starts the TV setup flow from the control pad. It first sends an analytics event carrying the
 * current room's numeric id, then opens the setup activity. The bundle names ControlPadActivity as
 * the parent and sets the jit_tv_setup flag, and it passes the current room id as a string.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.AppNavigator;

class JitTvSetupClickListener implements View.OnClickListener {
	final ControlPadFragment fragment;

	JitTvSetupClickListener(ControlPadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		new AnalyticsEvent().setEventId(632).setContextId(151).setDeviceType(1).setRoomId(String.valueOf(ContentRoomManager.getCurrentRoom().getIntid())).send();
		Bundle bundle = new Bundle();
		bundle.putString("parentClazz", ControlPadActivity.class.getName());
		// The same context value 151 is used for the analytics event above.
		bundle.putInt("insightcontext", 151);
		bundle.putBoolean("jit_tv_setup", true);
		bundle.putString("room", ContentRoomManager.getCurrentRoomId());
		AppNavigator.startSetupActivity(false, bundle);
	}
}
