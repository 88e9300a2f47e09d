/*
 * Runs on the main thread after IrLearnCallback has stored a learned code on the fragment. It
 * writes the learned frequency and pattern into the device data through DataManager and sends an
 * analytics event. It then sets the fragment's testPassed flag and enables its test button.
 */
package com.allefen.settings.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.data.DataManager;
import com.allefen.util.Logger2;

class LearnSuccessRunnable implements Runnable {

    final IrLearnCallback callback;

    LearnSuccessRunnable(IrLearnCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
		        // The device is updated at once with ues 0, before the user has tested the code;
		        // the fragment's isTabbed restores the earlier code unless the yes button set
		        // skipSave.
		        Logger2.debug(IrLearningFragment2.TAG, "leart:" + String.valueOf(this.callback.fragment.device.getId()) + "/"
	    					+ String.valueOf(this.callback.fragment.inputType) + "/" + this.callback.fragment.learnedFrequency + "/" + this.callback.fragment.learnedPattern);
		        // store the newly learned uesData into the device
		        DataManager.getInstance().updateLearnedIrCode(this.callback.fragment.device.getData(), this.callback.fragment.device.getId(), this.callback.fragment.command, 
	        			this.callback.fragment.learnedFrequency, this.callback.fragment.learnedPattern, 0, this.callback.fragment.inputType);

		        new AnalyticsEvent().setEventId(659)
		                            .setContextId(105)
		                            .setDeviceType(this.callback.fragment.device.getCategory())
		                            .setBrand(this.callback.fragment.device.getBrand())
		                            .setCommand(this.callback.fragment.command)
		                            .send();
		        		        
		        // enable test button
		        this.callback.fragment.testPassed = true;
		        // testPassed here means a learned code is now stored and may need restoring; no
		        // test has been sent yet.
		        this.callback.fragment.testButton.setEnabled(true);
	}
}
