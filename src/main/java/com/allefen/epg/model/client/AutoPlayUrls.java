package com.allefen.epg.model.client;

/**
 * Video links for playing a program inline, in high and medium quality.
 */
public class AutoPlayUrls {

    private String high;
    private String medium;

    public AutoPlayUrls(String high, String medium) {
        this.high = high;
        this.medium = medium;
    }

    public String getHigh() {
        return high;
    }

    public String getMedium() {
        return medium;
    }
}
