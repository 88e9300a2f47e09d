/*
 * Reacts to the auto tune-in switch. It saves the enabled flag, starts the always-on widget, and
 * turns lockscreen mode on when neither display mode is set. When overlays cannot be drawn it asks
 * for permission through AutoTuneDialogRunnable. It then schedules SubtextUpdateRunnable and logs
 * an analytics event with the new state.
 */
package com.allefen.settings.ui;

import android.widget.CompoundButton;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.ThreadManager;

class AutoTuneToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsScreenAdapter adapter;

    final SettingsRowViews rowViews;

    AutoTuneToggleListener(SettingsScreenAdapter adapter, SettingsRowViews rowViews) {
        this.adapter = adapter;
        this.rowViews = rowViews;
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, final boolean isEnabled) {
        WidgetSettings.setRemoteWidgetEnabled(isEnabled);
        WidgetSettings.setAlwaysOnHomescreen(WidgetSettings.isAlwaysOnHomescreen());
        WidgetSettings.setAlwaysOnLockscreen(WidgetSettings.isAlwaysOnLockscreen());

        // Disabling stops the widget only when WidgetSettings reports the device unsupported;
        // otherwise nothing is stopped here.
        if (isEnabled) {
            WidgetSettings.startAlwaysOnWidget(adapter.activity);
        } else if (!WidgetSettings.isDeviceSupported()) {
            WidgetSettings.stopAlwaysOnWidget(adapter.activity);
        }

        // enable the lockscreen widget when neither mode is on
        if (isEnabled && !WidgetSettings.isAlwaysOnHomescreen() && !WidgetSettings.isAlwaysOnLockscreen()) {
            // For example, enabling with both modes off leaves lockscreen mode on.
            WidgetSettings.setAlwaysOnLockscreen(isEnabled);
        }

        if (isEnabled && !WidgetSettings.canDrawOverlays()) {
            // Posting to the main thread keeps dialog creation out of the check-change callback
            // itself.
            ThreadManager.postMain(SettingsScreenAdapter.TAG, "showDialog", new AutoTuneDialogRunnable(this));
        }

        // The subtitle is updated 500 ms later, after the settings above are stored.
        ThreadManager.postMainDelayed(SettingsScreenAdapter.TAG, "delay the UI change of subTextView", new SubtextUpdateRunnable(this), 500L);

        // Records the new state along with the event and context ids.
        new AnalyticsEvent().setEventId(681).setContextId(105).setState(isEnabled).send();

    }
}
