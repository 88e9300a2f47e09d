package com.allefen.epg.client;

import com.allefen.common.CountryCode;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.ir.model.Brand;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The schedules of a lineup within a time window, narrowed by channel source id, program ids or
 * TMS entity ids (a team's, or a program's that has teams); and the set-top-box brands a provider uses.
 */
public interface ScheduleClient {

    @GET("/epg/schedules/{lineupId}/airings")
    Call<List<ProviderSchedule>> getSchedulesForProgramIds(@Path("lineupId") String lineupId,
                                                           @Query("country") CountryCode country,
                                                           @Query("start") Date start,
                                                           @Query("end") Date end,
                                                           @Query("sourceId") String sourceId,
                                                           @Query("programIds") String programIds,
                                                           @Query("entityIds") String tmsEntityIds,
                                                           @Query("genre") String genre);

    @GET("/epg/schedules/providers/{providerId}/brands")
    Call<ProviderBrandResponse> getBrandsByProvider(@Path("providerId") String providerId);

    class ProviderBrandResponse {
        private List<Brand> providerBrandList;

        public List<Brand> getProviderBrandList() {
            return providerBrandList;
        }
    }
}
