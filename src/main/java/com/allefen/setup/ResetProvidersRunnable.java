/*
 * Restores the adapter's alternate provider list when back is handled on the guide step. With
 * curated providers all rows are reset first; otherwise only the TV guide row is removed before
 * the lineup is set again.
 */
package com.allefen.setup;

import com.allefen.util.DeviceUtils;

class ResetProvidersRunnable implements Runnable {
	
	final ProviderSelectionFragment fragment;
	
	ResetProvidersRunnable(final ProviderSelectionFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		if (DeviceUtils.usesCuratedProviders()) {
			fragment.adapter.reset();
			fragment.adapter.addItemType(0);
			fragment.adapter.setLineup(fragment.adapter.altProviders, false, -1, true);
		} else {
			fragment.adapter.removeTvGuide();
			fragment.adapter.addItemType(0);
			fragment.adapter.setLineup(fragment.adapter.altProviders, false, -1, true);
		}
	}
};
