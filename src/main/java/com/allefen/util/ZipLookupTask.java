package com.allefen.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a position into its postal code and its "country/region/subregion" codes,
 * handed to the callback as result and message.
 */
class ZipLookupTask implements Runnable {
    private static final String TAG = ZipLookupTask.class.getName();

    final Context context;
    final double latitude;
    final double longitude;
    final AsyncCallback<String> callback;

    ZipLookupTask(Context context, double latitude, double longitude, AsyncCallback<String> callback) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String location = address.getCountryCode() + "/" + nullToEmpty(address.getAdminArea()) + "/"
                        + nullToEmpty(address.getSubAdminArea());
                callback.complete(address.getPostalCode() != null, address.getPostalCode(), location);
                return;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "reverse geocode", e);
        }
        callback.complete(false, null, null);
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
