/*
 * Handles the Next button on the Apple TV pairing tip screen. It sends analytics event 117 with
 * the fragment's context id, then starts the codeset fetch chain through fetchCodesets.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class AppleTvNextClickListener implements View.OnClickListener {

    final AppleTvSetupFragment fragment;

    AppleTvNextClickListener(final AppleTvSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setScreen("apple tv pairing tip").send();
        fragment.fetchCodesets();
    }
}
