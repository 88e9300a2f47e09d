/*
 * Reacts to the notification widget switch by logging the new state, saving it, updating the
 * notification widget through the adapter's activity and then reporting the state as an analytics
 * event.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class NotificationWidgetListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsScreenAdapter owner;

	NotificationWidgetListener(SettingsScreenAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Logger2.debug(SettingsScreenAdapter.TAG,"###Widget handle notification "+isChecked);
		DeviceUtils.setNotificationEnabled(isChecked);
		DeviceUtils.updateNotificationWidget(owner.activity,isChecked);

		new AnalyticsEvent().setEventId(682).setContextId(105)
		.setState(isChecked).send();
	}

}
