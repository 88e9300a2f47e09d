/*
 * Runnable that, when a controller is present, first reports success to the callback if one is
 * given, then asks the controller to send the command for id, source and type. With no controller
 * nothing runs, not even the callback.
 */
package com.allefen.util;

import com.allefen.control.ActivityControl;

final class DeviceActionTask implements Runnable {
	final ActivityControl  controller;
	final AsyncCallback    callback;
	final String           id;
	final String           source;
	final int              type;

	DeviceActionTask(ActivityControl controller, AsyncCallback callback, String id, String source, int type) {
		this.controller = controller;
		this.callback = callback;
		this.id = id;
		this.source = source;
		this.type = type;
	}

	@Override
	public void run() {
		if (null != controller) {
			if (null != callback) {
				callback.complete(true, 0, null);
			}

			controller.canSendCommand(id, source, type);
		}
	}
}
