/*
 * Receives the result of an asynchronous channel lookup for the control pad and only logs it: the
 * channel number on success, a not-found note otherwise.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AutoTuneCallback extends AsyncCallback<Channel> {
	final ControlPadFragment fragment;

	AutoTuneCallback(ControlPadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void complete(boolean success, Channel val, String msg) {
		// val is read only on success, so a failed lookup may deliver a null channel without harm.
		if (success) {
			Logger2.debug(ControlPadFragment.TAG, "received auto tune in channel " + val.getChannelNumber());
		} else {
			Logger2.debug(ControlPadFragment.TAG, "auto tune in channel not existed");
		}
	}
}
