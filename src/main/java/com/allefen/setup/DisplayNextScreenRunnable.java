/*
 * Runnable that calls the fragment's displayNextScreen later, with the retry count and set-top-box
 * skip flag it was built with.
 */
package com.allefen.setup;

class DisplayNextScreenRunnable implements Runnable {
	
	final ProviderSelectionFragment fragment;
	final int retries;
	final boolean showNext;
	
	DisplayNextScreenRunnable(ProviderSelectionFragment f, int r, boolean s) {
		fragment = f;
		retries = r;
		showNext = s;
	}

	@Override
	public void run() {
		fragment.displayNextScreen(retries, showNext);
	}
};
