/*
 * Stand-in for Play services base's GoogleApiAvailability (the rest of play-services-base is the
 * real package, and the pom leaves this class out of the unzip). The real one accepts Google Play
 * services on the phone only when the package is signed with Google's own certificate, which no
 * package on this host can be. This one answers from the phone's package manager: SUCCESS when it
 * holds com.google.android.gms enabled and at the version asked for or later, SERVICE_MISSING when
 * it holds none.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        PackageInfo playServices;
        try {
            playServices = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (playServices.applicationInfo != null && !playServices.applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return playServices.versionCode < minApkVersion ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
    }
}
