package com.allefen.ui.model;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.SearchProgramDetails;
import com.allefen.epg.model.client.SportsTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one search. Channels and airings are kept whole in the base lists; the shown
 * lists start with the first SHOWN of them and grow as the user asks for more.
 */
public class SearchItem {

    static final int SHOWN = 3;

    private List<Channel> channels, baseChannels;
    private List<ProgramAiring> currentAirings, baseCurrentAirings;
    private List<ProgramAiring> laterAirings, baseLaterAirings;
    private List<ProgramDetails> programs;
    private List<SearchProgramDetails> basePrograms;
    private List<TeamDetails> teams;
    private List<SportsTeam> baseTeams;

    public List<Channel> getChannels() {
        return channels;
    }

    public List<Channel> getBaseChannels() {
        return baseChannels;
    }

    public void setChannels(List<Channel> channels) {
        this.baseChannels = channels;
        this.channels = firstShown(channels);
    }

    public List<ProgramAiring> getCurrentAirings() {
        return currentAirings;
    }

    public List<ProgramAiring> getBaseCurrentAirings() {
        return baseCurrentAirings;
    }

    public void setCurrentAirings(List<ProgramAiring> airings) {
        this.baseCurrentAirings = airings;
        this.currentAirings = firstShown(airings);
    }

    public List<ProgramAiring> getLaterAirings() {
        return laterAirings;
    }

    public List<ProgramAiring> getBaseLaterAirings() {
        return baseLaterAirings;
    }

    public void setUpcomingAirings(List<ProgramAiring> airings) {
        this.baseLaterAirings = airings;
        this.laterAirings = firstShown(airings);
    }

    public List<ProgramDetails> getPrograms() {
        return programs;
    }

    public void setPrograms(List<ProgramDetails> programs) {
        this.programs = programs;
    }

    public List<SearchProgramDetails> getBasePrograms() {
        return basePrograms;
    }

    public void setBasePrograms(List<SearchProgramDetails> basePrograms) {
        this.basePrograms = basePrograms;
    }

    public List<TeamDetails> getTeams() {
        return teams;
    }

    public void setTeams(List<TeamDetails> teams) {
        this.teams = teams;
    }

    public List<SportsTeam> getBaseTeams() {
        return baseTeams;
    }

    public void setBaseTeams(List<SportsTeam> baseTeams) {
        this.baseTeams = baseTeams;
    }

    private static <T> List<T> firstShown(List<T> all) {
        return all == null ? null : new ArrayList<>(all.subList(0, Math.min(SHOWN, all.size())));
    }
}
