package com.allefen.content.model;

import com.allefen.epg.model.client.ProgramDetails;

/**
 * Groups reminders under a show or a team. Keys with the same id are equal.
 */
public class ReminderKey {

    private final String id;
    private String image;
    private final String name;
    private final String programType;
    private final String genre;
    private final boolean team;
    private final boolean showReminder;
    private final ProgramDetails programDetails;
    /** For a show reminder its option ("new" episodes only or all); "team" for teams. */
    private final String extra;

    public ReminderKey(String id, String image, String name, String programType, String genre, boolean team,
                       boolean showReminder, ProgramDetails programDetails, String extra) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.programType = programType;
        this.genre = genre;
        this.team = team;
        this.showReminder = showReminder;
        this.programDetails = programDetails;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getGenre() {
        return genre;
    }

    public boolean isTeam() {
        return team;
    }

    public boolean isShowReminder() {
        return showReminder;
    }

    public ProgramDetails getProgramDetails() {
        return programDetails;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReminderKey && id != null && id.equals(((ReminderKey) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
