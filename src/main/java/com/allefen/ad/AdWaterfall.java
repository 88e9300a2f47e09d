package com.allefen.ad;

import java.util.List;

/**
 * The providers to ask for an ad slot, and how often (seconds) to fetch the waterfall again.
 */
public class AdWaterfall {

    private List<AdProvider> adProviders;
    private Integer waterfallRefreshInterval;

    public List<AdProvider> getAdProviders() {
        return adProviders;
    }

    public Integer getWaterfallRefreshInterval() {
        return waterfallRefreshInterval;
    }
}
