/*
 * Sends a test IR command off the main thread for IrLearningFragment2. It vibrates, sets the
 * device state to the command it was given, then posts SendingDialogRunnable to the main thread.
 * delay is held for SendingDialogRunnable, which receives this object.
 */
package com.allefen.settings.ui;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class SendTestCommandRunnable implements Runnable {
    final IrLearningFragment2 fragment;
    final String command;
    final long delay;

    SendTestCommandRunnable(IrLearningFragment2 fragment, String command, long delay) {
        this.fragment = fragment;
        this.command = command;
        this.delay = delay;
    }
    
	@Override
	public void run() {
		DeviceUtils.vibrate(this.fragment.getActivity());
		this.fragment.device.setState(this.command);
    	// Logs the fragment's stored command, not the alias-resolved one that was actually sent.
    	Logger2.debug(IrLearningFragment2.TAG, "send command:" + this.fragment.command);
		ThreadManager.postMain(IrLearningFragment2.TAG, "sending progress dialog", new SendingDialogRunnable(this));
	}
}
