/*
 * Marks that the user touched a command spinner, so the next command selection is acted on.
 */
package com.allefen.ui;

import android.view.MotionEvent;
import android.view.View;

class CommandSpinnerTouchListener implements View.OnTouchListener {

	final CustomRemoteAdapter adapter;

	CommandSpinnerTouchListener(CustomRemoteAdapter _adapter) {
		adapter = _adapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.owner.commandTouched = true;
		// Returning false lets the spinner handle the touch and open as usual.
		return false;
	}

}
