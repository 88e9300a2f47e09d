package com.allefen.ad.client;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
import com.allefen.ad.AdWaterfall;
import com.allefen.ad.AutoTuneIn;
import com.allefen.ad.PremiumTile;
import com.allefen.ad.RemoteSkin;
import com.allefen.common.CountryCode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The ads waterfall of an ad slot and the app's own campaigns.
 */
public interface AdResourceClient {

    @GET("/ads/waterfall/{adUnitType}")
    Call<AdWaterfall> getAdWaterfall(@Path("adUnitType") AdUnitType adUnitType,
                                     @Query("country") CountryCode country,
                                     @Query("cellId") Integer cellId);

    @GET("/ads/campaigns/autotunein")
    Call<AutoTuneIn> getAutoTuneIn(@Query("userId") String userId);

    @GET("/ads/campaigns/premiumtile")
    Call<PremiumTile> getPremiumTile(@Query("userId") String userId,
                                     @Query("displayType") AdDisplayType displayType,
                                     @Query("providerType") AdProviderType providerType);

    @GET("/ads/campaigns/remoteskin")
    Call<RemoteSkin> getRemoteSkin(@Query("userId") String userId);
}
