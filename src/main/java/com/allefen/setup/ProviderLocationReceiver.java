package com.allefen.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Turns location updates into a zip lookup through ZipByLocationCallback for the fragment.
 */
class ProviderLocationReceiver extends BroadcastReceiver {

	final ProviderSelectionFragment fragment;

	ProviderLocationReceiver(ProviderSelectionFragment f) {
		fragment = f;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		if (intent != null && intent.getAction() != null) {
			
			if (intent.getAction().equals("com.allefen.setup.locationservice.location.updated")) {
		
				// Missing extras default to -1, which is passed on unchanged.
				double latitude = intent.getDoubleExtra("geo_latitude", -1);
				double longitude = intent.getDoubleExtra("geo_longitude", -1);
				
				Logger2.debug(ProviderSelectionFragment.TAG, "### in locationReceiver latitude: " + latitude + " longitude: " + longitude);
		
				DeviceUtils.lookupZipCode(Settings2.get(AppSettings.APP_CONTEXT), latitude, longitude, new ZipByLocationCallback(this));
			}
		}
	}

}
