package com.allefen.epg.client;

import com.allefen.epg.model.VodOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Where a program can be watched on demand.
 */
public interface VodClient {

    @GET("/epg/vod/{programId}/options")
    Call<List<VodOptions>> getVodOptions(@Path("programId") String programId);
}
