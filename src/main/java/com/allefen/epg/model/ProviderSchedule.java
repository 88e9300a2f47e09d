package com.allefen.epg.model;

import java.util.List;

/**
 * One airing in a provider's guide: the program, the station (source id) and the time slot.
 */
public class ProviderSchedule {

    private String sourceId;
    private TimeSlot timeSlot;
    private String programId;
    private List<String> qualifiers;

    public String getSourceId() {
        return sourceId;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public String getProgramId() {
        return programId;
    }

    public List<String> getQualifiers() {
        return qualifiers;
    }
}
