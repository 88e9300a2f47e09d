package com.allefen.content.model;

import com.allefen.epg.model.client.Schedule;

/**
 * A program id with one schedule of it, before the program details are loaded.
 */
public class ScheduleFilterItem {

    private final String programId;
    private final Schedule schedule;

    public ScheduleFilterItem(String programId, Schedule schedule) {
        this.programId = programId;
        this.schedule = schedule;
    }

    public String getProgramId() {
        return programId;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
