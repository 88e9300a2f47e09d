/*
 * Stand-in for the Google Cast framework's Session (play-services-cast-framework, not served here):
 * a session with a receiver device. There is no device here, so a session is connected only when a
 * caller (a test) connects it.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
