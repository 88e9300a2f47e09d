package com.allefen.epg.model;

/**
 * Start and end of an airing, as the server's date-time strings.
 */
public class TimeSlot {

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
