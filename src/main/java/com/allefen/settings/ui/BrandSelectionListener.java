/*
 * Receives brand picks: a selection stores the brand, the device type and that type's display name
 * on the setup fragment, then moves straight on to testing for the fragment's room, while a
 * cancellation does nothing.
 */
package com.allefen.settings.ui;

import com.allefen.ir.model.Brand;
import com.allefen.util.BrandListener;
import com.allefen.util.DeviceUtils;

class BrandSelectionListener implements BrandListener {
	final DeviceSetupFragment fragment;
	
	BrandSelectionListener(final DeviceSetupFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSelectionCancelled(int index) {
	}

	@Override
	public void onBrandSelected(int deviceType, Brand brand) {
		fragment.selectedBrand = brand;
		fragment.deviceType = deviceType;
		fragment.deviceName = DeviceUtils.getDeviceTypeName(fragment.getActivity(), deviceType);
		
		fragment.proceedToTest(fragment.room);
	}
}
