package com.allefen.epg.client;

import com.allefen.common.CountryCode;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.RibbonTabMetadata;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.LiveTvProgramGroup;
import com.allefen.epg.model.client.NotificationRibbon;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The guide's ribbons: tab metadata, the live airings of a ribbon, live program groups and
 * streaming ribbons. Times are strings as UtcDateTypeAdapter.format gives them; offsets page
 * through a ribbon.
 */
public interface RibbonResourceClient {

    @GET("/epg/ribbons/tabs")
    Call<WrapperRibbonTabMetadata> getRibbonTabsMetadata(@Query("country") CountryCode country);

    @GET("/epg/ribbons/live")
    Call<WrapperProgramAiring> getLiveProgramAiring(@Query("country") CountryCode country,
                                                    @Query("ribbonId") String ribbonId,
                                                    @Query("userId") String userId,
                                                    @Query("lineupId") String libraryId,
                                                    @Query("filterId") String filterId,
                                                    @Query("time") String time,
                                                    @Query("nocache") boolean noCache);

    @GET("/epg/ribbons/live")
    Call<WrapperProgramAiring> getLiveProgramAiringByIndex(@Query("country") CountryCode country,
                                                           @Query("ribbonId") String ribbonId,
                                                           @Query("userId") String userId,
                                                           @Query("lineupId") String libraryId,
                                                           @Query("filterId") String filterId,
                                                           @Query("time") String time,
                                                           @Query("nocache") boolean noCache,
                                                           @Query("offset") int offset);

    @GET("/epg/ribbons/livegroups")
    Call<List<LiveTvProgramGroup>> getLiveProgramGroupByIndex(@Query("country") CountryCode country,
                                                              @Query("tabId") String tabId,
                                                              @Query("userId") String userId,
                                                              @Query("lineupId") String lineupId,
                                                              @Query("filterId") String filterId,
                                                              @Query("time") String time,
                                                              @Query("nocache") boolean noCache,
                                                              @Query("offset") int offset);

    @GET("/epg/ribbons/notification")
    Call<NotificationRibbon> getNotificationRibbon(@Query("country") CountryCode country,
                                                   @Query("userId") String userId,
                                                   @Query("ribbonId") String ribbonId);

    @GET("/epg/ribbons/streaming/ribbon")
    Call<Ribbon> getStreamingRibbon(@Query("country") CountryCode country,
                                    @Query("ribbonId") String ribbonId,
                                    @Query("userId") String userId,
                                    @Query("personalized") boolean personalized);

    @GET("/epg/ribbons/streaming/ribbon")
    Call<Ribbon> getStreamingRibbonByIndex(@Query("country") CountryCode country,
                                           @Query("ribbonId") String ribbonId,
                                           @Query("userId") String userId,
                                           @Query("personalized") boolean personalized,
                                           @Query("offset") int offset);

    @GET("/epg/ribbons/streaming")
    Call<WrapperStreamingRibbonGroup> getStreamingRibbonsByIndex(@Query("country") CountryCode country,
                                                                 @Query("userId") String userId,
                                                                 @Query("personalized") boolean personalized,
                                                                 @Query("offset") int offset);

    /**
     * The tabs of the guide.
     */
    class WrapperRibbonTabMetadata {
        private List<RibbonTabMetadata> groups;

        public List<RibbonTabMetadata> getGroups() {
            return groups;
        }
    }

    /**
     * A page of a ribbon's live airings.
     */
    class WrapperProgramAiring {
        private List<Airing> programAirings;

        public List<Airing> getProgramAirings() {
            return programAirings;
        }
    }

    /**
     * A page of streaming ribbons.
     */
    class WrapperStreamingRibbonGroup {
        private List<Ribbon> groups;

        public List<Ribbon> getGroups() {
            return groups;
        }
    }
}
