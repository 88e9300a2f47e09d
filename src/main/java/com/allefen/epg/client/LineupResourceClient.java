/*
 * Retrofit interface for lineup endpoints. It can fetch premium networks for a provider and
 * country, post a lineup filter, and fetch a lineup's station channels by lineup id, country and
 * filter id. Each method returns a Call that does nothing until the caller executes or enqueues
 * it.
 */
package com.allefen.epg.client;

import com.allefen.common.CountryCode;
import com.allefen.epg.model.LineupFilter;
import com.allefen.epg.model.PremiumNetworks;
import com.allefen.epg.model.StationChannel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LineupResourceClient {
    @GET("/lineups/premiumNetworks")
    Call<PremiumNetworks> getPremiumChannels(@Query("providerId") String providerId,
                                             @Query("countryCode") CountryCode countryCode);

    @POST("/lineups/filters")
    Call<LineupFilter> createLineupFilter(@Body LineupFilter lineupFilter);

    /**
     * Retrofit omits a query parameter whose value is null, so a null filterId sends the request
     * without a filterId parameter.
     */
    @GET("/lineups/{lineupId}")
    Call<List<StationChannel>> getLineup(@Path("lineupId") String lineupId,
                                         @Query("countryCode") CountryCode countryCode,
                                         @Query("filterId") String filterId);
}
