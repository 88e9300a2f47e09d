/*
 * On click, passes the adapter's current country to its listener, then sends event 134 with a
 * context id taken from the adapter's args.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

/**
 * Reports the selected country and sends the lineup analytics event.
 */
class ShowLineupClickListener implements View.OnClickListener {
    final SetupAdapter fragment;

    ShowLineupClickListener(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // country must be non-null here, since its country code is read for the event.
        fragment.listener.onCountrySelected(fragment.country);

        new AnalyticsEvent().setEventId(134)
                .setContextId(DeviceUtils.getContextId(fragment.args))
                .setCountryCode(fragment.country.getCountryCode())
                .send();
    }

}
