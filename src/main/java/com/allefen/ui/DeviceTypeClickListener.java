package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.DeviceSetupFragment;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;

/**
 * Handles the choice of a device type in the add-device list. It first sends an analytics event
 * for the choice. Type 25 then switches the current room, broadcasts update_custom_remote locally
 * and may finish the activity. Any other type opens DeviceSetupFragment with the room and flags
 * taken from the fragment's arguments.
 */
class DeviceTypeClickListener implements AdapterView.OnItemClickListener {

    @SuppressWarnings("rawtypes")
    final ArrayList deviceTypes;

    final DeviceTypeFragment fragment;

    DeviceTypeClickListener(DeviceTypeFragment fragment, @SuppressWarnings("rawtypes") ArrayList deviceTypes) {
        this.fragment = fragment;
        this.deviceTypes = deviceTypes;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The displayed label is used only to derive the analytics device type.
        String deviceType = (String) this.fragment.deviceList.getItemAtPosition(position);

        // report selection
        AnalyticsEvent adEvent = new AnalyticsEvent().setEventId(632);
        adEvent.setContextId(151);
        adEvent.setDeviceType(DeviceUtils.getDeviceType(deviceType, this.fragment.getActivity()));
        adEvent.setRoomId(String.valueOf(this.fragment.room.getIntid()));

        adEvent.send();

        Bundle args = new Bundle();
        // The id is unboxed from the raw list; a non-Integer entry there fails the cast.
        int addDeviceId = (Integer) this.deviceTypes.get(position);

        if (addDeviceId == 25) {
            String parentClazz = this.fragment.arguments.getString("parentClazz");
            Intent intent = new Intent("update_custom_remote");
            if (this.fragment.room != null) {
                // Makes the control room matching this fragment's room the current room before
                // others are told to update.
                ControlManager.instance.setCurrentRoom(ControlManager.instance.getRoomById(this.fragment.room.getControlId()));
            }
            android.support.v4.content.LocalBroadcastManager.getInstance(this.fragment.getActivity()).sendBroadcast(intent);
            // The activity is finished only when a parent class was given and it is not
            // ActivityControl; with no parentClazz, the activity stays open.
            if (parentClazz != null && !parentClazz.equals(ActivityControl.class.getName())) {
                this.fragment.getActivity().finish();
            }
        } else {
            args.putInt("device_type", addDeviceId);
            args.putString("room", this.fragment.room.getControlId());
            args.putBoolean("isAddDevice", true);
            // inputConfig is passed on from the fragment's arguments, defaulting to false when
            // absent.
            args.putBoolean("inputConfig", this.fragment.arguments.getBoolean("inputConfig"));
            if (this.fragment.arguments.getString("parentClazz") != null) {
                args.putString("parentClazz", this.fragment.arguments.getString("parentClazz"));
            }
            // Skips the fragment change once the activity is finishing.
            if (!this.fragment.getActivity().isFinishing()) {
                FragmentNavigator.showFragment(this.fragment.getActivity(), DeviceSetupFragment.class.getName(), args);
            }
        }
    }

}
