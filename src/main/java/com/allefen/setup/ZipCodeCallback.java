/*
 * Handles the zip-code lookup result. On a non-empty zip it copies the slash-separated location
 * into the activity's country, region and sub-region fields. It accepts the zip only when that
 * country matches the stored device country code, and then stops location updates.
 */
package com.allefen.setup;

import android.text.TextUtils;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Zip code response handler
 */
class ZipCodeCallback extends AsyncCallback<String> {

    final LocationReceiver parent;

    ZipCodeCallback(final LocationReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, final String zipCode, final String location) {
        Logger2.debug(CountrySetupSplashActivity.TAG, "### in getZipCodeByLocation from :"
                + CountrySetupSplashActivity.TAG);
        if (success && !TextUtils.isEmpty(zipCode)) {
            // Expects exactly three parts, as in "US/NY/Kings". split drops trailing empty
            // strings, so "US/NY/" yields two parts and is skipped, leaving the previous country
            // in place.
            if (location != null && location.split("/").length == 3
                    && !TextUtils.isEmpty(location.split("/")[0])) {
                parent.activity.zipcodeCountry = location.split("/")[0];
                parent.activity.region = location.split("/")[1];
                parent.activity.subRegion = location.split("/")[2];
            }
            // only the country part is checked
            CountryCode countryCodeSettings=Settings2.get(AppSettings.DEVICE_COUNTRY_CODE);
            // Compared case-insensitively with the stored code's toString; without a stored code,
            // no zip is accepted.
            if(countryCodeSettings!=null && countryCodeSettings.toString().equalsIgnoreCase(parent.activity.zipcodeCountry)) {
                parent.activity.zipcode = zipCode;
                DeviceUtils.stopLocationService(parent.activity, parent.activity.locationReceiver);
            }
        }
    }
}
