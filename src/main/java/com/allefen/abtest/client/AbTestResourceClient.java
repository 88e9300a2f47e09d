package com.allefen.abtest.client;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.common.CountryCode;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The A/B test cells a user or a device is in.
 */
public interface AbTestResourceClient {

    @GET("/abtest/users/{userId}/cells")
    Call<List<AbTestCell>> getAbTestCells(@Path("userId") String userId, @Query("country") CountryCode country);

    /**
     * Answered from the HTTP cache only; without a cached answer it fails with 504.
     */
    @Headers("Cache-Control: only-if-cached, max-stale=2147483647")
    @GET("/abtest/users/{userId}/cells")
    Call<List<AbTestCell>> getAbTestCellsIfCached(@Path("userId") String userId, @Query("country") CountryCode country);

    @GET("/abtest/devices/{deviceId}/cells")
    Call<List<AbTestCell>> getAbTestCellsByDevice(@Path("deviceId") String deviceId, @Query("country") CountryCode country);
}
