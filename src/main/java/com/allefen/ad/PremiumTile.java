package com.allefen.ad;

import java.util.List;

/**
 * The ad-server answer for a premium tile: the ad, extra targeting tags and the publisher-provided
 * id.
 */
public class PremiumTile {

    private AdDetails adDetails;
    private List<CustomTag> customTags;
    private String ppid;

    public AdDetails getAdDetails() {
        return adDetails;
    }

    public List<CustomTag> getCustomTags() {
        return customTags;
    }

    public String getPpid() {
        return ppid;
    }
}
