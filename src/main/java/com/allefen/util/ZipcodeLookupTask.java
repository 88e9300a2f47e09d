/*
 * Runnable that reverse-geocodes a latitude and longitude with the platform Geocoder. It reports
 * the first address's postal code to the callback, with country, state and city joined by slashes
 * as the extra value.
 */
package com.allefen.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

final class ZipcodeLookupTask implements Runnable {
    final Context context;
    final double latitude;
    final double longitude;
    final AsyncCallback callback;

    ZipcodeLookupTask(Context context, double latitude, double longitude, AsyncCallback callback) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one address; a geocoder failure surfaces as an exception caught
            // below.
            final List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (!addresses.isEmpty()) {
                final Address address = addresses.get(0);
                final String country = address.getCountryCode();
                final String postcode = address.getPostalCode();
                final String city = address.getLocality();
                final String state = address.getAdminArea();
                Logger2.debug(DeviceUtils.TAG, "### def zipcode:" + postcode + "/" + country + "/" + state + "/" + city);
                // Missing parts are joined as "null": country US, state CA and no city give
                // "US/CA/null".
                callback.complete(true, postcode, country + "/" + state + "/" + city);
            } else {
                callback.complete(false, null, null);
            }
        } catch (final Exception e) {
            Logger2.error(DeviceUtils.TAG, "Fail to lookup zipcode");
            // Any exception reports failure with null values; callback must be non-null on every
            // path, or complete throws.
            callback.complete(false, null, null);
        }
    }
}
