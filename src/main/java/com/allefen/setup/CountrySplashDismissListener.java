/*
 * When the country splash is dismissed, setup starts on the splash activity through
 * startSetup(false).
 */
package com.allefen.setup;

import com.allefen.widget.DismissCallback;

class CountrySplashDismissListener implements DismissCallback {

	final CountrySetupSplashActivity owner;

	CountrySplashDismissListener(final CountrySetupSplashActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onDismiss() {
		owner.startSetup(false);
	}
}
