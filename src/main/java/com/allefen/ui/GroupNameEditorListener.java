/*
 * Hides the soft keyboard when the group name field reports the Done action and returns true to
 * mark that action handled; any other action returns false so the field's default handling still
 * applies.
 */
package com.allefen.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

class GroupNameEditorListener implements TextView.OnEditorActionListener {
	final CustomRemoteFragment fragment;

	GroupNameEditorListener(CustomRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
			result = true;
		}
		return result;
	}
}
