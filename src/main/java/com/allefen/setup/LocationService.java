package com.allefen.setup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * Finds the phone's location once and broadcasts it as
 * "com.allefen.setup.locationservice.location.updated" with "geo_latitude" and "geo_longitude",
 * so setup can prefill the zip code, region and subregion.
 */
public class LocationService extends Service {
    static final String TAG = LocationService.class.getName();
    static final String ACTION_LOCATION_UPDATED = "com.allefen.setup.locationservice.location.updated";

    private LocationUpdateListener listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThreadManager.postMain(TAG, "start location", new LocationStartRunnable(this));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Broadcasts the last known location of the first enabled provider (network, then GPS), or asks
     * that provider for one update. The callback, when given, gets the location too.
     */
    void start(AsyncCallback<Location> callback) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last, callback);
                } else {
                    listener = new LocationUpdateListener(this, callback);
                    manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                }
                return;
            }
            Logger2.debug(TAG, "no location provider enabled");
        } catch (SecurityException e) {
            Logger2.error(TAG, "location permission missing", e);
        }
        if (callback != null) {
            callback.complete(false, null, null);
        }
        stopSelf();
    }

    void onLocation(Location location, AsyncCallback<Location> callback) {
        Intent intent = new Intent(ACTION_LOCATION_UPDATED);
        intent.putExtra("geo_latitude", location.getLatitude());
        intent.putExtra("geo_longitude", location.getLongitude());
        sendBroadcast(intent);
        if (callback != null) {
            callback.complete(true, location, null);
        }
        stopSelf();
    }
}
