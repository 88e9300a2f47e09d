/*
 * Base strategy for an activity's command, start and stop requests. Every method logs a warning
 * under the activity tag and returns false. A subclass therefore overrides only the operations its
 * phase supports, and any other call reports failure to the caller.
 */
package com.allefen.control;

import com.allefen.util.Logger2;

import java.net.URI;

public abstract class ActivityHandler {

    public boolean sendCommand(ActivityControl activity, String cmd, int actId) {
        Logger2.warn(ActivityControl.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandMode(ActivityControl activity, String cmd, String mode, int actId) {
        Logger2.warn(ActivityControl.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandUri(ActivityControl activity, URI uri, int actId) {
        Logger2.warn(ActivityControl.TAG, "sendCommand not handled");
        return false;
    }

    public boolean sendCommandUriMode(ActivityControl activity, URI uri, String mode, int actId) {
        Logger2.warn(ActivityControl.TAG, "sendCommand not handled");
        return false;
    }

    public boolean start(ActivityControl activity, int actionMode, int actId) {
        Logger2.warn(ActivityControl.TAG, "start not handled");
        return false;
    }

    /**
     * exclusions lists devices the stop must leave untouched; StoppingActivityHandler matches them
     * against the activity's entries.
     */
    public boolean stop(ActivityControl activity, int actionMode, Device2[] exclusions, int actId) {
        Logger2.warn(ActivityControl.TAG, "stop not handled");
        return false;
    }

}
