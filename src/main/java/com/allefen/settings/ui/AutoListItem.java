package com.allefen.settings.ui;

/**
 * Users location information.
 */
class AutoListItem {
    /**
     * Stored only; no method of this class reads it.
     */
    final AutoLocationListFragment fragment;
    private int status;
    private int type;
    private String name;
    private String ssid;
    private String networkId;
    private boolean checked;

    /**
     * Initializes the location for list item.
     *
     * @param type the type of the location.
     * @param name the display name for the list item.
     * @param ssid the SSID.
     * @param checked whether the item is checked.
     */
    AutoListItem(AutoLocationListFragment fragment, int type, int status, String name, String networkId, String ssid, boolean checked) {
        // Argument order is type, status, name, networkId, ssid, checked; networkId comes before
        // ssid, so swapping those two strings compiles but mixes them up.
        this.fragment = fragment;
        this.type = type;
        this.name = name;
        this.ssid = ssid;
        this.networkId = networkId;
        this.status = status;
        this.checked = checked;
    }

    /**
     * Gets the type.
     *
     * @return the type.
     */
    public int getType() {
        return type;
    }

    /**
     * Gets the display name of the list item.
     *
     * @return the display name of the list item.
     */
    public String getName() {
        return name;
    }

    /**
     * AutoListAdapter compares this value with the fragment's current SSID to choose the wifi
     * logo.
     */
    public String getNetworkId() {
        return networkId;
    }

    /**
     * Gets the SSID.
     *
     * @return the SSID.
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * The BSSID: the value passed after the network id.
     */
    public String getBssid() {
        return ssid;
    }

    /**
     * Gets the current status of the item.
     *
     * @return the status.
     */
    public int getStatus() {
        // AutoListAdapter shows the wifi label only for status 0.
        return status;
    }

    /**
     * Gets whether the item is checked.
     *
     * @return true if the item is checked, false otherwise.
     */
    public boolean isChecked() {
        return checked;
    }

}
