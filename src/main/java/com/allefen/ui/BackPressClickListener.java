/*
 * Click handler that makes the hosting activity act as if Back was pressed, leaving the control
 * pad screen.
 */
package com.allefen.ui;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
	final ControlPadFragment fragment;

	BackPressClickListener(ControlPadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getActivity().onBackPressed();
	}
}
