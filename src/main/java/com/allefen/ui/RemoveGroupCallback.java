package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.util.AsyncCallback;

class RemoveGroupCallback extends AsyncCallback<String> {
	final DialogConfirmListener parentListener;

	RemoveGroupCallback(DialogConfirmListener parent) {
		parentListener = parent;
	}

	@Override
	public void complete(boolean success, String val, String msg) {
		// Closes the screen whether or not removal succeeded; success is not checked.
		parentListener.fragment.getActivity().onBackPressed();
		ControlManager.instance.getCurrentRoom().canEnter(0);
	}
}
