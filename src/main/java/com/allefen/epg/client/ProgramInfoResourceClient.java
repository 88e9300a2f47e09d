package com.allefen.epg.client;

import com.allefen.common.CountryCode;
import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Program and team details, and programs like a given one.
 */
public interface ProgramInfoResourceClient {

    @GET("/epg/programs/{programId}")
    Call<ProgramDetails> getProgramDetail(@Path("programId") String programId);

    @GET("/epg/programs/{programId}/mlt")
    Call<List<ProgramDetails>> getMlt(@Path("programId") String programId,
                                      @Query("lineupId") String lineupId,
                                      @Query("country") CountryCode country,
                                      @Query("limit") int limit,
                                      @Query("genre") String genre);

    @GET("/epg/teams/{teamId}")
    Call<TeamDetails> getTeam(@Path("teamId") String teamId);
}
