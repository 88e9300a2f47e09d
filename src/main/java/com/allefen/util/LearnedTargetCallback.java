/*
 * Logs the success flag, result and message of a learned-target post under DeviceNames' tag.
 */
package com.allefen.util;

class LearnedTargetCallback extends AsyncCallback {
	final TargetLearnedTask  owner;

	LearnedTargetCallback(TargetLearnedTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Logger2.info(DeviceNames.TAG, success + "\n" + result + "\n" + message);
	}
}
