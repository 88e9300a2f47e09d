/*
 * Posted by DeviceSetCallback through ThreadManager.postMain. It builds a BrandCodesetAdapter over
 * host.tvBrands and the received id set, installs it on host.tvList, sets host.deviceType to 1,
 * and logs an analytics event plus the brand load time. It reaches the fragment through
 * parent.parent.host, so it depends on the RankedTvBrandsCallback and DeviceSetCallback chain that
 * creates it.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.ui.LayoutResources;

import java.util.Set;

class BrandAdapterUpdater implements Runnable {
	final DeviceSetCallback parent ;
	final Set deviceSet ;
	
	BrandAdapterUpdater(final DeviceSetCallback parent, final Set<Integer> deviceSet) {
		this.parent = parent ;
		this.deviceSet = deviceSet ;
	}
	
	@Override
	public void run() {
		parent.parent.host.brandRowAdapter = new BrandCodesetAdapter(parent.parent.host.getActivity(), LayoutResources.brand_row_new, parent.parent.host.tvBrands, deviceSet);
		parent.parent.host.tvList.setAdapter(parent.parent.host.brandRowAdapter);
		
        parent.parent.host.deviceType = 1;
		new AnalyticsEvent()
		.setEventId(151)
		.setContextId(DeviceUtils.getContextId(parent.parent.host.getLaunchContext()))
		.setRoomId(String.valueOf(parent.parent.host.roomId))
		.setDeviceType(1).send();
		
		// Timing is measured from the startTime passed into RankedTvBrandsCallback up to the adapter
		// being set.
		AnalyticsEvent.logPerformance(127, "BrandLoadScreens", System.
				currentTimeMillis() - parent.parent.startTime, 1);
	}
}
