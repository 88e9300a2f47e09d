package com.allefen.epg.model;

import java.util.List;

/**
 * What a room leaves out of its lineup. The cloud gives the filter its id when it is created.
 */
public class LineupFilter {

    private String id;
    private List<String> resolutions;
    private List<String> languages;
    private List<String> premiumNetworks;
    private List<String> excludedSourceIds;

    public LineupFilter(String id, List<String> resolutions, List<String> languages, List<String> premiumNetworks,
                        List<String> excludedSourceIds) {
        this.id = id;
        this.resolutions = resolutions;
        this.languages = languages;
        this.premiumNetworks = premiumNetworks;
        this.excludedSourceIds = excludedSourceIds;
    }

    public String getId() {
        return id;
    }

    public List<String> getResolutions() {
        return resolutions;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<String> getPremiumNetworks() {
        return premiumNetworks;
    }

    public List<String> getExcludedSourceIds() {
        return excludedSourceIds;
    }
}
