/*
 * Opens the brand picker when tapped, filling it from the DeviceSetupFragment's device name, type,
 * brand lists, filter and saved user email. A BrandPickerSelectionListener handles the choice.
 * Afterwards it sends analytics event 153 with the room position.
 */
package com.allefen.settings.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.util.BrandPickerLauncher;
import com.allefen.util.DeviceUtils;

class OpenBrandPickerClickListener implements View.OnClickListener {
    final RoomControl roomControl;
    final DeviceSetupFragment settingsFragment;

    OpenBrandPickerClickListener(DeviceSetupFragment deviceSetupFragment, RoomControl roomControl) {
        this.settingsFragment = deviceSetupFragment;
        this.roomControl = roomControl;
    }

    public void onClick(View v) {
        int i = 1;
        // The picker's room position comes from ControlManager's current room, or 1 when none is
        // set. A missing saved email becomes an empty string.
        BrandPickerLauncher.launch(this.settingsFragment.getActivity(), this.settingsFragment.deviceName, this.settingsFragment.deviceType, ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition(), this.settingsFragment.brands, this.settingsFragment.otherBrands, PreferenceManager.getDefaultSharedPreferences(this.settingsFragment.getActivity()).getString("user_email", ""), null, null, "brand", new BrandPickerSelectionListener(this), this.settingsFragment.otherListFilter);
        // The analytics room id comes from the room passed to the constructor, not the current
        // room. It stays 1 when that room is null.
        if (this.roomControl != null) {
            i = this.roomControl.getRoomData().getPosition();
        }
        new AnalyticsEvent().setEventId(153).setContextId(DeviceUtils.getContextId(this.settingsFragment.getArgs())).setRoomId(String.valueOf(i)).setDeviceType(this.settingsFragment.deviceType).send();
    }
}
