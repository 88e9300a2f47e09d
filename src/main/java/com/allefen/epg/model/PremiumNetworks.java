package com.allefen.epg.model;

import java.util.List;
import java.util.Map;

/**
 * A provider's premium channels, by premium network.
 */
public class PremiumNetworks {

    private Map<String, List<StationChannel>> premiumChannels;

    public Map<String, List<StationChannel>> getPremiumChannels() {
        return premiumChannels;
    }
}
