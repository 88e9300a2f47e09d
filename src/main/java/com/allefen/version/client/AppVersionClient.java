package com.allefen.version.client;

import com.allefen.common.CountryCode;
import com.allefen.version.model.AppVersion;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The latest app version for a product and whether the running one must upgrade.
 */
public interface AppVersionClient {

    @GET("/version/{productId}")
    Call<AppVersion> getAppVersion(@Path("productId") String productId,
                                   @Query("country") CountryCode country,
                                   @Query("versionCode") String versionCode);
}
