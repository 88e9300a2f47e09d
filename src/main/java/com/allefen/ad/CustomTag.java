package com.allefen.ad;

/**
 * A key and value added to an ad request's targeting.
 */
public class CustomTag {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
