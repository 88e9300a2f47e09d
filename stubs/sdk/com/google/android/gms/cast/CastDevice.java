/*
 * Stand-in for the Google Cast SDK's CastDevice (play-services-cast, not served here): a receiver
 * device and its name.
 */
package com.google.android.gms.cast;

public class CastDevice {

    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
