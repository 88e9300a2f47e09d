/*
 * Completes adding a new button group. Per the super(1) comment it runs on the UI thread, stores
 * the id returned by the data layer in the fragment, leaves the screen, then calls canEnter(0) on
 * the current room.
 */
package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class SaveGroupCallback extends AsyncCallback<Integer> {
	final CustomRemoteFragment fragment;

	SaveGroupCallback(CustomRemoteFragment fragment) {
		// The screen is left on the UI thread.
		super(1);
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Logger2.debug(fragment.tag, "add custom btn group");
		// result holds the new group's id from the data layer; unboxing requires it to be
		// non-null.
		fragment.groupId = result.intValue();
		fragment.getActivity().onBackPressed();
		ControlManager.instance.getCurrentRoom().canEnter(0);
	}
}
