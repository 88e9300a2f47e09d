package com.allefen.settings.ui;

import android.view.View;

import com.allefen.ui.StringIds;

/**
 * Updates the auto tune-in row's subtitle after the toggle changes, running on the main thread
 * after AutoTuneToggleListener's 500 ms delay. It reads the stored enabled flag, not the switch
 * state.
 */
class SubtextUpdateRunnable implements Runnable {

    final AutoTuneToggleListener parentListener;

    SubtextUpdateRunnable(AutoTuneToggleListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        // The label is read even when the subtitle ends up hidden.
        String text = WidgetSettings.getAlwaysOnLabel(parentListener.adapter.activity);
        if (!WidgetSettings.isRemoteWidgetEnabled())
            parentListener.rowViews.subtitleView.setVisibility(View.GONE);
        else {
            parentListener.rowViews.subtitleView.setVisibility(View.VISIBLE);
            // The always-on label is inserted as the argument of the enabled_always_on format
            // string.
            parentListener.rowViews.subtitleView.setText(parentListener.adapter.activity.getString(StringIds.enabled_always_on, text));
        }
    }
}
