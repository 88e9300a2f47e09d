/*
 * Handles the confirm click on the brand picker during device setup. When a brand is selected, it
 * sends two analytics events and then moves on to the IR test with the room control. The exception
 * is offline setup mode while the cloud is offline: there, brands whose id is not in the
 * fragment's selectedIds get a not-supported dialog instead.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.RoomControl;
import com.allefen.util.DeviceUtils;

class BrandSelectListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final RoomControl roomControl;

    BrandSelectListener(DeviceSetupFragment fragment, RoomControl control) {
        this.fragment = fragment;
        this.roomControl = control;
    }
    
    @Override
    public void onClick(View v) {    			
		// With no brand selected the click does nothing: no events are sent and no navigation
		// happens.
		if (this.fragment.selectedBrand != null) {
			new AnalyticsEvent().setEventId(155)
					.setContextId(DeviceUtils.getContextId(this.fragment.getArgs()))
					.setDeviceType(this.fragment.deviceType)
					.setBrand(this.fragment.selectedBrand.getBrandName())
					.send();
			
			new AnalyticsEvent().setEventId(117)
					.setContextId(DeviceUtils.getContextId(this.fragment.getArgs()))
					.setScreen("other brand selection")
					.setDeviceType(this.fragment.deviceType)
					.send();
		
			// if offline, display a message
			if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, Boolean.valueOf(false)) && PeelCloud.isOffline()) {
				// A null selectedIds counts as no supported brands, so offline the test only
				// proceeds when the selected brand's id is in that list.
				if (this.fragment.selectedIds == null || 
					(this.fragment.selectedIds != null && !this.fragment.selectedIds.contains(this.fragment.selectedBrand.getId()))) {
					DeviceUtils.showNotSupportedDialog(this.fragment.getActivity(), this.fragment.selectedBrand.getBrandName());
				} else {
					this.fragment.proceedToTest(this.roomControl);
				}
			} else {
				this.fragment.proceedToTest(this.roomControl);
			}
		}
	}
}
