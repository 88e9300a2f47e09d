package com.allefen.util.reminder;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.epg.model.TeamDetails;
import com.allefen.util.Logger2;

import java.io.IOException;

import retrofit2.Response;

/**
 * Looks up a sports team's details from the cloud. The call blocks, so callers run it on a
 * worker thread.
 */
public class TeamDetailsSource {
    private static final String TAG = TeamDetailsSource.class.getName();

    /**
     * The team's details, or null when the request fails or the team is unknown.
     */
    public TeamDetails getTeamDetails(String teamId) {
        try {
            Response<TeamDetails> response = PeelCloud.getProgramInfoResourceClient().getTeam(teamId).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            Logger2.error(TAG, "team " + teamId, e);
            return null;
        }
    }
}
