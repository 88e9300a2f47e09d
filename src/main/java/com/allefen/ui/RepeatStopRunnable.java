/*
 * Ends a repeat burst 150 ms after the last tick: it resets the shared pressCount, clears the
 * pressed look, and vibrates with SUPPRESS_FEEDBACK left true until the next tick clears it.
 */
package com.allefen.ui;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.util.DeviceUtils;

class RepeatStopRunnable implements Runnable {
	final RepeatTouchListener touchListener;

	RepeatStopRunnable(RepeatTouchListener touchlistener) {
		touchListener = touchlistener;
	}

	@Override
	public void run() {
		RepeatTouchListener.pressCount = 0;
		touchListener.imageView.setPressed(false);
		Settings2.set(AppConstants.SUPPRESS_FEEDBACK, Boolean.valueOf(true));
		DeviceUtils.vibrate(Settings2.get(AppSettings.APP_CONTEXT));
	}
}
