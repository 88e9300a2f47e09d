package com.allefen.ir.client;

import com.allefen.common.CountryCode;
import com.allefen.ir.model.BrandResponse;
import com.allefen.ir.model.CodesetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The IR code cloud: brands of a device type, the codesets of a brand and their codes.
 */
public interface IrResourceClient {

    @GET("/ir/health")
    Call<String> checkHealth();

    @GET("/ir/devicetypes/{deviceTypeId}/brands")
    Call<BrandResponse> getBrandsByDeviceType(@Path("deviceTypeId") String deviceTypeId,
                                              @Query("country") CountryCode country);

    @GET("/ir/devicetypes/{deviceTypeId}/brands/{brandId}/codesets")
    Call<CodesetResponse> getCodesetByBrand(@Path("deviceTypeId") String deviceTypeId,
                                            @Path("brandId") String brandId,
                                            @Query("country") CountryCode country);

    @GET("/ir/codesets/{codesetId}")
    Call<CodesetResponse> getAllIrCodesByCodesetId(@Path("codesetId") String codesetId,
                                                   @Query("lang") String language);

    @GET("/ir/devicetypes/{deviceTypeId}/brands/{brandId}/codesets")
    Call<CodesetResponse> getAllPossibleIrByDisambiguation(@Path("deviceTypeId") String deviceTypeId,
                                                           @Path("brandId") String brandId,
                                                           @Query("disambiguation") String disambiguation,
                                                           @Query("country") CountryCode country,
                                                           @Query("lang") String language,
                                                           @Query("deviceId") String deviceId);

    @GET("/ir/codesets")
    Call<CodesetResponse> getAllPossibleIrByFuncNameSorted(@Query("funcName") String funcName,
                                                           @Query("country") CountryCode country,
                                                           @Query("deviceTypeId") String deviceTypeId,
                                                           @Query("brandId") String brandId,
                                                           @Query("deviceId") String deviceId);

    @POST("/ir/devicetypes/{deviceTypeId}/brands/{brandId}/codesets")
    Call<CodesetResponse> generateCodeset(@Path("deviceTypeId") String deviceTypeId,
                                          @Path("brandId") String brandId,
                                          @Query("irCodeId") String irCodeId,
                                          @Query("codeFormat") String codeFormat,
                                          @Query("deviceId") String deviceId);
}
