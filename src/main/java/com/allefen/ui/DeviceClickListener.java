/*
 * Click listener for one device entry. It runs the device action for the fragment's current
 * activity with context id 151, then sends analytics event 666 with the device's version as the
 * device type, plus its brand.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.data.DeviceInfo;
import com.allefen.util.DeviceUtils;

class DeviceClickListener implements View.OnClickListener {
    final ControlPadFragment owner;
    final DeviceInfo program;

    DeviceClickListener(ControlPadFragment owner, DeviceInfo program) {
        this.owner = owner;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        // The action runs before the event is sent, so an exception thrown by it skips the
        // analytics.
        DeviceUtils.handleDeviceAction(owner.currentActivity, program, owner.getActivity(), 151, null);
        new AnalyticsEvent().setEventId(666)
                .setContextId(151)
                .setDeviceType(program.getVersion())
                .setBrand(program.getBrand())
                .send();
    }
}
