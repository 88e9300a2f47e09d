/*
 * One tick of press-and-hold repetition for RepeatTouchListener. Once the finger is up (state 1)
 * it stops further ticks; otherwise it clicks the image view, posts itself again, and moves the
 * stop runnable to 150 ms later, so the stop fires only once the ticks cease. pressCount is
 * static, so it is shared by every listener.
 */
package com.allefen.ui;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.util.DeviceUtils;

class RepeatClickRunnable implements Runnable {
	final RepeatTouchListener touchListener;

	RepeatClickRunnable(RepeatTouchListener touchlistener) {
		touchListener = touchlistener;
	}

	@Override
	public void run() {
		RepeatTouchListener.pressCount++;
		// State 1 means the press has ended, so no further ticks are posted.
		if (1 == touchListener.state) {
			touchListener.handler.removeCallbacks(touchListener.repeatRunnable);
			DeviceUtils.vibrate(Settings2.get(AppSettings.APP_CONTEXT));
		} else {
			// Only on exactly the eighth tick, one vibration is made with SUPPRESS_FEEDBACK set to
			// true for that call.
			if (RepeatTouchListener.pressCount == 8) {
				Settings2.set(AppConstants.SUPPRESS_FEEDBACK, Boolean.valueOf(true));
				DeviceUtils.vibrate(Settings2.get(AppSettings.APP_CONTEXT));
				Settings2.set(AppConstants.SUPPRESS_FEEDBACK, Boolean.valueOf(false));
			}

			// Cleared on every tick, which undoes the true value RepeatStopRunnable leaves behind.
			Settings2.set(AppConstants.SUPPRESS_FEEDBACK, Boolean.valueOf(false));
			touchListener.imageView.performClick();
			touchListener.imageView.setPressed(true);
			// Sound is turned off after the first click, so only the first tick of a hold makes a
			// sound; onTouch turns it back on at the next press.
			if (touchListener.imageView.isSoundEffectsEnabled()) {
				touchListener.imageView.setSoundEffectsEnabled(false);
			}

			// The first repost uses the 150 ms set on press and every later one uses 20 ms: ticks
			// fall at 0, 150, 170, 190 ms and so on.
			touchListener.handler.postDelayed(this, touchListener.repeatDelay);
			touchListener.repeatDelay = 20;
			// Pushing the stop back on each tick means it runs 150 ms after the last tick.
			touchListener.handler.removeCallbacks(touchListener.stopRunnable);
			touchListener.handler.postDelayed(touchListener.stopRunnable, 150);
		}
	}
}
