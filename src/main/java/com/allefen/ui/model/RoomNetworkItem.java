package com.allefen.ui.model;

/**
 * The Wi-Fi network a room was set up on.
 */
public class RoomNetworkItem {

    private String roomId;
    private String wifiSSID;

    public RoomNetworkItem(String roomId, String wifiSSID) {
        this.roomId = roomId;
        this.wifiSSID = wifiSSID;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }
}
