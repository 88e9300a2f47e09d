package com.allefen.util;

import android.content.Context;

import com.allefen.control.ActivityControl;

/**
 * Completes the callback with success first, optionally calls DeviceUtils.refresh, then sends key
 * 132 for the id. With a null controller nothing runs.
 */
final class DeviceActionWithRefreshTask implements Runnable {
	final ActivityControl  controller;
	final AsyncCallback    callback;
	final boolean          refreshAlarms;
	final Context          context;
	final String           id;

	DeviceActionWithRefreshTask(ActivityControl controller, AsyncCallback callback, boolean refreshAlarms, Context context, String id) {
		this.controller = controller;
		this.callback = callback;
		this.refreshAlarms = refreshAlarms;
		this.context = context;
		this.id = id;
	}

	@Override
	public void run() {
		if (null != controller) {
			if (null != callback) {
				callback.complete(true, 0, null);
			}

			if (refreshAlarms) {
				DeviceUtils.refresh(context);
			}

			controller.canSendKey(id, 132);
		}
	}
}
