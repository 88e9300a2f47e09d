package com.allefen.epg.model;

/**
 * A sports team as the team service describes it.
 */
public class TeamDetails {

    private String id;
    private String name;
    private String logo;
    private String sportsType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSportsType() {
        return sportsType;
    }
}
