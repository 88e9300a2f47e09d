/*
 * Marks that the user touched a device spinner, so the next device selection is acted on.
 */
package com.allefen.ui;

import android.view.MotionEvent;
import android.view.View;

class DeviceSpinnerTouchListener implements View.OnTouchListener {

	final CustomRemoteAdapter adapter;

	DeviceSpinnerTouchListener(CustomRemoteAdapter _adapter) {
		adapter = _adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.owner.deviceTouched = true;
		// Returning false lets the spinner handle the touch and open as usual.
		return false;
	}

}
