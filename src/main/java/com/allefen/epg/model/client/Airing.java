package com.allefen.epg.model.client;

/**
 * An airing as the guide service lists it: the episode, its show and the schedule.
 */
public class Airing {

    private String id;
    private String parentId;
    private String title;
    private Schedule schedule;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public Schedule getSchedule() {
        return schedule;
    }
}
