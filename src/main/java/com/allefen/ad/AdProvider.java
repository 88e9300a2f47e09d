package com.allefen.ad;

import java.util.List;

/**
 * One entry of an ad waterfall: the provider, how its ad shows, its placement ids, its place in
 * the order (lower first) and how long (seconds) an ad it filled stays before the next round.
 */
public class AdProvider {

    private String id;
    private AdProviderType providerType;
    private AdDisplayType displayType;
    private List<String> placementIds;
    private int priority;
    private int refreshInterval;
    private long interPlacementIdWaitMillis;
    private String size;
    private boolean wifiRequired;

    public String getId() {
        return id;
    }

    public AdProviderType getProviderType() {
        return providerType;
    }

    public AdDisplayType getDisplayType() {
        return displayType;
    }

    public List<String> getPlacementIds() {
        return placementIds;
    }

    public int getPriority() {
        return priority;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public long getInterPlacementIdWaitMillis() {
        return interPlacementIdWaitMillis;
    }

    public String getSize() {
        return size;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }
}
