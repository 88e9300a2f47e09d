package com.allefen.setup;

/**
 * Dismisses the spinner only if the fragment is visible and the spinner is showing.
 */
class HideLoadingRunnable implements Runnable {

	final SetupFragment fragment;

	HideLoadingRunnable(SetupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		if (fragment.isVisible() && fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}
}
