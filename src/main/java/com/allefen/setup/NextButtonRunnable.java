/*
 * Main-thread runnable that sets the next button's enabled state and then calls showFinishDialog.
 */
package com.allefen.setup;

class NextButtonRunnable implements Runnable {
	
	final ProviderSelectionFragment fragment;
	final boolean enabled;
	
	NextButtonRunnable(final ProviderSelectionFragment f, final boolean enabled) {
		fragment = f;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		fragment.nextButton.setEnabled(enabled);
		fragment.showFinishDialog();
	}
};
