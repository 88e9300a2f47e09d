/*
 * Handles the add button on the found-devices page by passing the device at the fragment's
 * selectedIndex to addDeviceToRoom, reading the index at click time.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.control.Device2;

class AddSelectedDeviceListener implements View.OnClickListener {
	final Device2[] devices;
	final RokuSetupFragment fragment;

	AddSelectedDeviceListener(RokuSetupFragment setupFragment, Device2[] foundDevices) {
		this.fragment = setupFragment;
		this.devices = foundDevices;
	}

	public void onClick(View view) {
		fragment.addDeviceToRoom(devices[fragment.selectedIndex]);
	}
}
