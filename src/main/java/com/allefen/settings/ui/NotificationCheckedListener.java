package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RemoteSettingsFragment fragment;

	NotificationCheckedListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}


	  @Override
	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    // The analytics event is sent before the setting changes. The switch's initial state comes
	    // from isDeviceSupported, which reads the value written here.
	    AnalyticsEvent stateChange = new AnalyticsEvent();
	    stateChange.setEventId(682).setContextId(144)
	        .setState(isChecked).send();
	    Logger2.debug(fragment.tag, "###Widget handle notification " + isChecked);
	    DeviceUtils.setNotificationWidgetEnabled(isChecked);
	  }
	}
