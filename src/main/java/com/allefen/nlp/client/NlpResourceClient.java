package com.allefen.nlp.client;

import com.allefen.common.CountryCode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Turns a spoken query into an action (tune in, search, previous channel, device control).
 */
public interface NlpResourceClient {

    @GET("/nlp/action")
    Call<NlpAction> getNlpAction(@Query("lineupId") String lineupId,
                                 @Query("userId") String userId,
                                 @Query("q") String query,
                                 @Query("lang") String language,
                                 @Query("country") CountryCode country);
}
