/*
 * Saves the haptic feedback switch state in the widget settings and reports the new state as an
 * analytics event each time the switch changes.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;

class HapticFeedbackListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsScreenAdapter owner;

    HapticFeedbackListener(SettingsScreenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WidgetSettings.setHapticEnabled(isChecked);
        new AnalyticsEvent().setEventId(683).setContextId(105)
                .setState(isChecked).send();
    }

}
