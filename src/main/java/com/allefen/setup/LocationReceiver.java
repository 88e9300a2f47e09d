/*
 * Receives location-update broadcasts for the splash activity and starts a zipcode lookup for the
 * reported coordinates, with ZipCodeCallback getting the result.
 */
package com.allefen.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * BroadcastReceiver implementation to retrieve latitude and longitude.
 */
class LocationReceiver extends BroadcastReceiver {

    /** Reference to activity passed in constructor. */
    final CountrySetupSplashActivity activity;

    /**
     * Creates a new instance of <code>LocationReceiver</code>.
     *
     * @param activity the activity
     */
    LocationReceiver(final CountrySetupSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Intents without an action, or with any action other than the location update, are
        // ignored.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.allefen.setup.locationservice.location.updated")) {
                // Missing coordinates default to -1 and are passed to the lookup as they are.
                double geo_latitude = intent.getDoubleExtra("geo_latitude", -1);
                double geo_longitude = intent.getDoubleExtra("geo_longitude", -1);
                Logger2.debug(CountrySetupSplashActivity.TAG, "### in locationReceiver latitude: " + geo_latitude + " longitude: " + geo_longitude);
                DeviceUtils.lookupZipCode(activity.getApplicationContext(), geo_latitude, geo_longitude, new ZipCodeCallback(this));
            }
        }
    }

}
