package com.allefen.epg.model.client;

import java.util.List;

/**
 * What a search found: programs and teams.
 */
public class SearchDetails {

    private List<SearchProgramDetails> searchProgramDetails;
    private List<SportsTeam> teamDetails;

    public List<SearchProgramDetails> getSearchProgramDetails() {
        return searchProgramDetails;
    }

    public List<SportsTeam> getTeamDetails() {
        return teamDetails;
    }
}
