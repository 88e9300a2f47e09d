/*
 * Handles the Next button shown in the setup flow. It reports the screen, then calls the
 * fragment's setArgs with an empty bundle, which saves the user and navigates once the rooms are
 * loaded.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class NextButtonClickListener implements View.OnClickListener {
    final AgeGenderFragment fragment;

    NextButtonClickListener(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent()
                .setEventId(117)
                .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setScreen("setup personalization")
                .send();

        fragment.setArgs(new Bundle());
    }
}
