/*
 * Broadcast receiver that starts location updates for the provider fragment. On an intent whose
 * action is "location_permission_allow", it looks up the stored country, or US when none is
 * stored. Location updates are then delivered to the fragment's locationReceiver. Null intents,
 * intents without an action and other actions are ignored.
 */
package com.allefen.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;

class LocationPermissionReceiver extends BroadcastReceiver {

	final ProviderSelectionFragment fragment;

	LocationPermissionReceiver(ProviderSelectionFragment f) {
		fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent != null && intent.getAction() != null) {
			
			if (intent.getAction().equals("location_permission_allow")) {
				Country curCountry = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));				
				// Location is only started for zip-based countries. The support types none, region
				// and subregion skip it, and so does a country that findCountry cannot resolve.
				if (curCountry != null && !"none".equalsIgnoreCase(curCountry.getProvidersSupportType()) && !"region".equalsIgnoreCase(curCountry.getProvidersSupportType()) 
					&& !"subregion".equalsIgnoreCase(curCountry.getProvidersSupportType()))
					DeviceUtils.startLocationService(fragment.getActivity(), fragment.locationReceiver);
			}
		}
	}

}
