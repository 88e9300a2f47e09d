package com.allefen.content.model;

/**
 * One reminded airing of a show or team: the episode and when it airs.
 */
public class ReminderItem {

    private final String episodeId;
    private final long startTime;
    private final String scheduleDate;
    private final String showId;
    private final String episodeTitle;
    private final String episodeNumber;
    private final String season;
    private final ReminderType reminderType;
    private final String programType;

    public ReminderItem(String episodeId, long startTime, String scheduleDate, String showId, String episodeTitle,
                        String episodeNumber, String season, ReminderType reminderType, String programType) {
        this.episodeId = episodeId;
        this.startTime = startTime;
        this.scheduleDate = scheduleDate;
        this.showId = showId;
        this.episodeTitle = episodeTitle;
        this.episodeNumber = episodeNumber;
        this.season = season;
        this.reminderType = reminderType;
        this.programType = programType;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getShowId() {
        return showId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public String getSeason() {
        return season;
    }

    public ReminderType getReminderType() {
        return reminderType;
    }

    public String getProgramType() {
        return programType;
    }
}
