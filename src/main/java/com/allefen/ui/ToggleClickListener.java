/*
 * On click, opens a progress dialog whose result goes to ToggleCallback, then sends an analytics
 * event without waiting for that result.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ToggleClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    ToggleClickListener(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.showProgressDialog(fragment.context, true, new ToggleCallback(this));

        new AnalyticsEvent().setEventId(655).setContextId(151).send();
    }
}
