package com.allefen.userV2.model;

/**
 * A reminder as the user service v2 stores it: on a show (with the lineup in extra), a team, or
 * one airing of an episode.
 */
public class ReminderV2 {

    public enum TYPE {
        SHOW, TEAM, AIRING
    }

    private TYPE type;
    private String extra;
    private String teamId;
    private String episodeId;
    private String startTime;
    private String showId;
    private String showName;

    public ReminderV2(TYPE type, String extra, String teamId, String episodeId, String startTime, String showId,
                      String showName) {
        this.type = type;
        this.extra = extra;
        this.teamId = teamId;
        this.episodeId = episodeId;
        this.startTime = startTime;
        this.showId = showId;
        this.showName = showName;
    }

    public String getType() {
        return type == null ? null : type.name();
    }

    public String getExtra() {
        return extra;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getShowId() {
        return showId;
    }
}
