package com.allefen.control;

import com.allefen.util.Logger2;

import java.net.URI;

/**
 * Base handler whose every operation logs a warning and returns false. Subclasses override only
 * the operations valid in their activity state, so false can mean the current handler does not
 * support the call.
 */
public abstract class ActivityHandler {

    public boolean sendCommand(Activity2 activity, String cmd, int actId) {
        Logger2.warn(Activity2.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandMode(Activity2 activity, String cmd, String mode, int actId) {
        Logger2.warn(Activity2.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandUri(Activity2 activity, URI uri, int actId) {
        Logger2.warn(Activity2.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandUriMode(Activity2 activity, URI uri, String mode, int actId) {
        Logger2.warn(Activity2.TAG, "sendCommand not handled");
        return false;
    }

    public boolean start(Activity2 activity, int actionMode, int actId) {
        Logger2.warn(Activity2.TAG, "start not handled");
        return false;
    }

    public boolean stop(Activity2 activity, int actionMode, Device2[] exclusions, int actId) {
        Logger2.warn(Activity2.TAG, "stop not handled");
        return false;
    }

}
