package com.allefen.ui;

/**
 * Notified when airings are appended to a cached group.
 */
public interface AiringsListener {
    /**
     * Called from appendAirings on the caller's thread, with the group ID of the updated group.
     */
    void onAiringsUpdated(String groupId);
}
