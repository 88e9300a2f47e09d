/*
 * Reacts to the haptic switch. It sets the off overlay, seek bar enablement and status label on
 * the parent fragment to match the new state, stores the state in WidgetSettings and sends an
 * analytics event.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.StringIds;

/**
 * Listener to handle haptic switch toggles.
 */
class HapticToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The parent.
     */
    final HapticSettingsFragment parent;

    /**
     * Ctor.
     */
    HapticToggleListener(final HapticSettingsFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Unchecked shows the overlay and locks the slider; checked reverses both.
        if (!isChecked) {
            parent.offView.setVisibility(View.VISIBLE);
            parent.seekBar.setEnabled(false);
            parent.statusText.setText(parent.getActivity().getResources().getString(StringIds.label_off));
        } else {
            parent.offView.setVisibility(View.GONE);
            parent.seekBar.setEnabled(true);
            parent.statusText.setText(parent.getActivity().getResources().getString(StringIds.label_on));
        }
        // Persisted on every change, so leaving the screen needs no extra save.
        WidgetSettings.setHapticEnabled(isChecked);
        new AnalyticsEvent().setEventId(683)
                .setContextId(105).setState(isChecked).send();
    }
}
