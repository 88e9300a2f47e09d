package com.allefen.setup;

/**
 * Dismisses the spinner if it is showing, whether or not the fragment is visible.
 */
class HideLoadingRunnable implements Runnable {

	final SetupFragment fragment;

	HideLoadingRunnable(SetupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}
}
