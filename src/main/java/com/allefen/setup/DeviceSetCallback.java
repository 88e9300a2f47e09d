/*
 * Receives the set of supported brand ids and stores it on the host fragment at once. It then
 * posts a BrandAdapterUpdater through ThreadManager.postMain, tagged with the fragment's TAG, to
 * rebuild the brand list.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class DeviceSetCallback extends AsyncCallback<Set<Integer>> {
	final RankedTvBrandsCallback parent ;
	DeviceSetCallback(RankedTvBrandsCallback parent) {
		super();
		this.parent = parent ;
	}
	@Override
	public void complete(boolean success, final Set<Integer> deviceSet,
			String errorMessage) {
		parent.host.supportedBrandIds = deviceSet;

		ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new BrandAdapterUpdater(this, deviceSet));

	}
	
}
