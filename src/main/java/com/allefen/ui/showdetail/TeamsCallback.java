/*
 * Turns a program-details response into a list of team ids and passes it to the card helper with
 * the fragment's id and team flag. TeamsSubmitCallback then re-renders the reminders.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TeamsCallback implements Callback<ProgramDetails> {

    final ShowDetailFragment detail;

    TeamsCallback(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {

        // A non-2xx response, a missing body or a body without teams all submit null, so each
        // response or failure reaches setTeams exactly once.
        if (!response.isSuccessful()) {
            submitTeams(null);
        } else {
            final ProgramDetails details = response.body();
            List<String> teamIds = null;
            List<SportsTeam> teams;
            if (details != null && (teams = details.getTeams()) != null) {
                // The ids keep the order of the teams in the response.
                teamIds = new ArrayList<String>();
                for (SportsTeam team : teams) {
                    teamIds.add(team.getTeamId());
                }
            }
            submitTeams(teamIds);
        }
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(ShowDetailFragment.TAG, ShowDetailFragment.TAG, t);
        submitTeams(null);
    }

    private void submitTeams(List<String> teamIds) {
        detail.cardHelper.setTeams(detail.idPassed, teamIds, detail.isTeam, new TeamsSubmitCallback(this));
    }

}
