package com.allefen.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allefen.util.DeviceUtils;

/**
 * Not consuming the touch lets the list go on scrolling and its rows keep reacting.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
	final CustomRemoteFragment fragment;

	HideKeyboardTouchListener(CustomRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// hide keyboard
		DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
		// False leaves the event to the list's own handling.
		return false;
	}
}
