/*
 * Reacts to the always-on switch on the remote settings screen. It toggles the widget, then writes
 * both the always-on flag and the remote-widget flag from the new switch state. It then redraws
 * the fragment's status line and sends an analytics event with the new state.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.StringIds;

class AlwaysOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RemoteSettingsFragment fragment;

	AlwaysOnCheckedListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		WidgetSettings.toggleWidget(fragment.getActivity(), isChecked);

		WidgetSettings.setAlwaysOnEnabled(isChecked);
		WidgetSettings.setRemoteWidgetEnabled(isChecked);
	
		String labelText = WidgetSettings.getAlwaysOnLabel(fragment.getActivity());
		// The status is read back from WidgetSettings after the writes above, so it shows the
		// stored flag rather than isChecked directly.
		if (!WidgetSettings.isRemoteWidgetEnabled()) {
			fragment.alwaysOnStatus.setVisibility(View.GONE);
		} else {
			fragment.alwaysOnStatus.setVisibility(View.VISIBLE);
			fragment.alwaysOnStatus.setText(String.format(fragment.getActivity()
					.getString(StringIds.enabled_always_on), labelText));
		}
		AnalyticsEvent stateChange = new AnalyticsEvent();
		stateChange.setEventId(681).setContextId(143)
				.setState(isChecked).send();
	}
}
