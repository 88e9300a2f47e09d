package com.allefen.epg.client;

import com.allefen.epg.model.client.SearchDetails;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Text search over the programs and teams of a lineup.
 */
public interface SearchClient {

    @GET("/epg/search")
    Call<SearchDetails> search(@Query("q") String query,
                               @Query("limit") int limit,
                               @Query("lang") String language,
                               @Query("lineupId") String lineupId,
                               @Query("type") String type,
                               @Query("genre") String genre);
}
