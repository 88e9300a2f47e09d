package com.allefen.userV2.client;

import com.allefen.userV2.model.MobileDeviceV2;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.userV2.model.UserV2;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Users and their reminders. Reminder calls carry the user's auth token.
 */
public interface UserResourceClient {

    @POST("/users")
    Call<UserV2> createUser(@Body MobileDeviceV2 device);

    @POST("/users/{userId}/tokens")
    Call<UserV2> createToken(@Path("userId") String userId, @Query("type") String type);

    @GET("/users/{userId}/reminders")
    Call<Map<String, List<ReminderV2>>> getReminders(@Path("userId") String userId,
                                                     @Header("Authorization") String authToken,
                                                     @Query("initial") boolean initialFetch);

    @PUT("/users/{userId}/reminders/{reminderId}")
    Call<ReminderV2> addReminder(@Path("userId") String userId,
                                 @Header("Authorization") String authToken,
                                 @Body ReminderV2 reminder,
                                 @Path("reminderId") String reminderId);

    @DELETE("/users/{userId}/reminders/{reminderId}")
    Call<Void> deleteReminder(@Path("userId") String userId,
                              @Header("Authorization") String authToken,
                              @Path("reminderId") String reminderId);

    @DELETE("/users/{userId}/reminders")
    Call<Void> deleteReminders(@Path("userId") String userId,
                               @Header("Authorization") String authToken);
}
