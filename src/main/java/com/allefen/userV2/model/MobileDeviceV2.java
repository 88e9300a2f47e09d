package com.allefen.userV2.model;

/**
 * The phone a user v2 is created for.
 */
public class MobileDeviceV2 {

    private String udid;
    private String type;
    private String name;

    public MobileDeviceV2(String udid, String type, String name) {
        this.udid = udid;
        this.type = type;
        this.name = name;
    }
}
