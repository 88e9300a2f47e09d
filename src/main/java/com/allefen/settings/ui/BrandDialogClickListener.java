/*
 * Dialog click handler that, whichever button was pressed, opens the feedback screen for the setup
 * fragment's chosen brand, device name and key name, passing the fragment's arguments and class
 * name; it does nothing until all three are set.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.util.DeviceUtils;

class BrandDialogClickListener implements DialogInterface.OnClickListener {
	final DeviceSetupFragment fragment;
	
	BrandDialogClickListener(final DeviceSetupFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.selectedBrand != null && fragment.deviceName != null && fragment.keyName != null) {
            DeviceUtils.openFeedback(fragment.getActivity(), fragment.selectedBrand.getBrandName(), fragment.deviceName, fragment.keyName, fragment.arguments, DeviceSetupFragment.class.getName());
        }
    }
}
