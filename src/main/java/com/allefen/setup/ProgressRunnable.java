/*
 * Runnable, posted by setButtonEnabled, that shows the fragment's loading dialog when built with
 * true and hides it when built with false.
 */
package com.allefen.setup;

class ProgressRunnable implements Runnable {
	
	final ProviderSelectionFragment fragment;
	final boolean show;

	ProgressRunnable(final ProviderSelectionFragment f, final boolean show) {
		fragment = f;
		this.show = show;
		
	}

	@Override
	public void run() {
		if (show) {
			fragment.showLoading();
		} else
			fragment.hideLoading();					
	}
};
