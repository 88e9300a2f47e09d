package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.util.AsyncCallback;

class RemoveGroupCallback extends AsyncCallback<String> {
	final DialogConfirmListener parentListener;

	RemoveGroupCallback(DialogConfirmListener parent) {
		// The screen is left on the UI thread, after the database answered.
		super(1);
		parentListener = parent;
	}

	@Override
	public void run() {
		// Closes the screen whether or not removal succeeded; success is not checked.
		parentListener.fragment.getActivity().onBackPressed();
		ControlManager.instance.getCurrentRoom().canEnter(0);
	}
}
