/*
 * Turns the save and test buttons back on; CustomRemoteFragment posts it after a test run, with a
 * delay scaled to the number of commands.
 */
package com.allefen.ui;

class ReenableButtonsRunnable implements Runnable {
	final CustomRemoteFragment fragment;

	ReenableButtonsRunnable(CustomRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.saveButton.setEnabled(true);
		fragment.testButton.setEnabled(true);
	}
}
