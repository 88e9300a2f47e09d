package com.allefen.epg.client;

import com.allefen.epg.model.StreamingEpisode;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The seasons of a show that stream, keyed by season number, and the episodes of a season.
 */
public interface VodSeasonsResourceClient {

    @GET("/epg/vod/{showId}/seasons")
    Call<Map<String, WrapperAppPackages>> getStreamingSeasons(@Path("showId") String showId,
                                                              @Query("country") String country);

    @GET("/epg/vod/{showId}/seasons/{season}/episodes")
    Call<List<StreamingEpisode>> getEpisodes(@Path("showId") String showId,
                                             @Path("season") String season,
                                             @Query("country") String country);

    /**
     * The app packages that stream a season.
     */
    class WrapperAppPackages {
        private List<String> packages;

        public List<String> getPackages() {
            return packages;
        }
    }
}
