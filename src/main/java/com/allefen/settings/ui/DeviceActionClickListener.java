/*
 * Logs an analytics event for the row's device. If ControlManager has a current room, it then
 * passes that room's current activity and the device data to DeviceUtils.handleDeviceAction with
 * context 105 and a DeviceActionResultListener built on this listener. With no current room, only
 * the event is sent.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;

class DeviceActionClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;
    final Device2 device;
    final Bundle args;

    DeviceActionClickListener(RoomOverviewFragment fragment, Device2 device, Bundle args) {
        this.fragment = fragment;
        this.device = device;
        this.args = args;
    }

    @Override
    public void onClick(View v) {

        new AnalyticsEvent()
                .setEventId(666)
                .setContextId(105)
                .setDeviceType(device.getCategory())
                .setBrand(device.getBrand())
                .send();

        // Uses ControlManager's current room, not the fragment's room.
        if (ControlManager.instance.getCurrentRoom() != null) {
            ActivityControl activity = ControlManager.instance.getCurrentRoom().getCurrentActivity();
            DeviceUtils.handleDeviceAction(activity, device.getData(), fragment.getActivity(), 105, new DeviceActionResultListener(this));
        }
    }
}
