package com.allefen.dvr.client;

import com.allefen.dvr.model.DvrCallResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Signs in to a provider's DVR and schedules recordings on it.
 */
public interface DvrClient {

    @FormUrlEncoded
    @POST("/dvr/login")
    Call<DvrCallResponse> login(@Field("name") String name,
                                @Field("provider") String provider,
                                @Field("username") String username,
                                @Field("password") String password);

    @FormUrlEncoded
    @POST("/dvr/recordings")
    Call<DvrCallResponse> scheduleRecording(@Field("username") String username,
                                            @Field("provider") String provider,
                                            @Field("startTime") String startTime,
                                            @Field("endTime") String endTime,
                                            @Field("channelId") String channelId,
                                            @Field("programId") String programmeId,
                                            @Field("airingId") String airingId,
                                            @Field("recordingType") String recordingType,
                                            @Field("priority") String priority);
}
