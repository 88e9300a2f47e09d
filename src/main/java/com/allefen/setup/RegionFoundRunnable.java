/*
 * Main-thread step after a location fix gave a region. It pushes the fragment's arguments into the
 * adapter, resets the rows to type 0 unless curated providers are used, and then applies the
 * region and subregion.
 */
package com.allefen.setup;

import com.allefen.util.DeviceUtils;

class RegionFoundRunnable implements Runnable {
	
	final ZipByLocationCallback callback;
	
	RegionFoundRunnable(final ZipByLocationCallback c) {
		callback = c;
	}
	
	@Override
	public void run() {
		
		callback.receiver.fragment.adapter.updateArgs(callback.receiver.fragment.arguments);
		
		if (!DeviceUtils.usesCuratedProviders()) {
			callback.receiver.fragment.adapter.reset();
			callback.receiver.fragment.adapter.addItemType(0);
		}
		
		callback.receiver.fragment.adapter.updateRegion(callback.receiver.fragment.region, callback.receiver.fragment.subRegion);
	}
}
