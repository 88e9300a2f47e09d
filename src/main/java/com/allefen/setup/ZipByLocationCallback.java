/*
 * Handles the result of a zip-from-location lookup for the provider fragment. A result is only
 * used when it succeeded and no earlier fix has set zipFound. The response must hold a country,
 * region and subregion separated by slashes. A matching zip country gets its zip searched and a
 * matching region country gets its region applied, each through a runnable posted to the main
 * thread. A malformed response or a different country stops location updates.
 */
package com.allefen.setup;

import android.text.TextUtils;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.common.CountryCode;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class ZipByLocationCallback extends AsyncCallback<String> {
	
	final ProviderLocationReceiver receiver;

	ZipByLocationCallback(ProviderLocationReceiver r) {
		receiver = r;
	}

	@Override
	public void complete(boolean success, final String zip, final String response) {
		Logger2.debug(ProviderSelectionFragment.TAG, "### in getZipCodeByLocation from :" + ProviderSelectionFragment.TAG);
		// Failed lookups are ignored and updates keep running; once zipFound is set, every later
		// result is dropped.
		if (success && !receiver.fragment.zipFound) {
			Country curCountry = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
			
			String [] items = response.split("/");
			// Exactly three parts are required. For example, "US/A/B" gives zipCountry US, region
			// A and subregion B; any other count stops location updates.
			if (items.length == 3) {
				receiver.fragment.zipCountry = items[0];
				if (receiver.fragment.zipCountry != null && curCountry != null && receiver.fragment.zipCountry.equalsIgnoreCase(curCountry.getCountryCode())) {
					
					// Set before the support-type checks, so later fixes are dropped even when
					// neither branch below does anything.
					receiver.fragment.zipFound = true;
					
					if (!TextUtils.isEmpty(zip) && !"none".equalsIgnoreCase(curCountry.getProvidersSupportType()) && !"region".equalsIgnoreCase(curCountry.getProvidersSupportType()) 
							&& !"subregion".equalsIgnoreCase(curCountry.getProvidersSupportType())) {
						
						// Without an adapter, which onActivityCreated builds, the zip is not
						// stored or searched.
						if (receiver.fragment.adapter != null) {									
							receiver.fragment.pendingZipCode = zip;
							ThreadManager.postMain(ProviderSelectionFragment.TAG, "handle remove", new ZipCodeFoundRunnable(this, zip));
						}
						
					} else if (("region".equalsIgnoreCase(curCountry.getProvidersSupportType())) || "subregion".equalsIgnoreCase(curCountry.getProvidersSupportType())) {
						
						// Region and subregion must be set before the runnable is posted, since
						// RegionFoundRunnable reads them from the fragment.
						receiver.fragment.region = items[1];
						receiver.fragment.subRegion = items[2];
						ThreadManager.postMain(ProviderSelectionFragment.TAG, "handle remove", new RegionFoundRunnable(this));
					}
				} else 
					DeviceUtils.stopLocationService(receiver.fragment.getActivity(), receiver.fragment.locationReceiver);				
			} else 
				DeviceUtils.stopLocationService(receiver.fragment.getActivity(), receiver.fragment.locationReceiver);		
		}
	}
}
