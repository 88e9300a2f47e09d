/*
 * Logs a location point when a location-updated broadcast arrives before a stored expiry time. The
 * action must be the setup location-updated action and the "expiry" preference must not have
 * passed; the latitude and longitude extras are then appended to LocationLog. The AlarmReceiver
 * reference is stored but never read here.
 */
package com.allefen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.analytics.LocationLog;
import com.allefen.location.event.LocationEvent;

class LocationUpdateReceiver extends BroadcastReceiver {

    final AlarmReceiver alarmReceiver;

    LocationUpdateReceiver(AlarmReceiver alarmReceiver) {
        this.alarmReceiver = alarmReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // expired becomes true once the current time passes the stored expiry millis; with no
            // stored value, the default of -1 also makes it true.
            boolean expired = (System.currentTimeMillis() - preferences.getLong("expiry", -1) > 0);
            boolean update = intent.getAction().equals("com.allefen.setup.locationservice.location.updated") && !expired;
            double latitude = intent.getDoubleExtra("geo_latitude", -1);
            double longitude = intent.getDoubleExtra("geo_longitude", -1);
            if (update)
                LocationLog.appendLocationUnit(new LocationEvent(latitude, longitude));
        }
    }
}
