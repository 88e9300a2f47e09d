/*
 * Continue button handler: supported countries resume setup through continueSetup(owner, true),
 * and unsupported ones open the guide setup with true.
 */
package com.allefen.setup;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

	final JitSetupFragment owner;

	ContinueClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(final View v) {
		if (!owner.isNotSupportedCountry)
			JitSetupFragment.continueSetup(owner, true);
		else
			owner.openGuideSetup(true);
	}
}
