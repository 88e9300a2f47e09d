package com.allefen.setup;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.allefen.util.AsyncCallback;

/**
 * Hands the single location update requested by LocationService back to it.
 */
class LocationUpdateListener implements LocationListener {
    final LocationService service;
    final AsyncCallback<Location> callback;

    LocationUpdateListener(LocationService service, AsyncCallback<Location> callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        service.onLocation(location, callback);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
