package com.allefen.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.google.gson.Gson;

/**
 * A program with the schedule it airs on. The id is the lineup (library) the airing belongs to, or
 * the ribbon or tab it was loaded for. Airings sort by start time.
 */
public class ProgramAiring implements Parcelable, Comparable<ProgramAiring> {

    public static final Parcelable.Creator<ProgramAiring> CREATOR = new ProgramAiringCreator();

    private final String id;
    private final Schedule schedule;
    private ProgramDetails program;

    public ProgramAiring(String id, Schedule schedule, ProgramDetails program) {
        this.id = id;
        this.schedule = schedule;
        this.program = program;
    }

    public String getId() {
        return id;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public ProgramDetails getProgram() {
        return program;
    }

    public void setProgram(ProgramDetails program) {
        this.program = program;
    }

    /**
     * The lineup channel's id, built as ContentRoomManager.toChannel builds it: library id, call
     * sign and channel number without leading zeros. Null without a schedule.
     */
    public String getChannelId() {
        if (schedule == null || schedule.getChannelNumber() == null) {
            return null;
        }
        return id + schedule.getCallsign() + schedule.getChannelNumber().replaceAll("^[0]*", "");
    }

    @Override
    public int compareTo(ProgramAiring other) {
        return schedule.getStartTime().compareTo(other.schedule.getStartTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Schedule and program travel as JSON.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Gson gson = new Gson();
        out.writeString(id);
        out.writeString(gson.toJson(schedule));
        out.writeString(gson.toJson(program));
    }

    static ProgramAiring readFromParcel(Parcel in) {
        Gson gson = new Gson();
        String id = in.readString();
        Schedule schedule = gson.fromJson(in.readString(), Schedule.class);
        ProgramDetails program = gson.fromJson(in.readString(), ProgramDetails.class);
        return new ProgramAiring(id, schedule, program);
    }
}
