package com.allefen.user.client;

import com.allefen.user.model.User;
import com.allefen.user.model.UserAuthentication;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backup account: created and signed in with a Facebook or Google+ token; its user is read
 * with the auth the sign-in returned.
 */
public interface BackupClient {

    @POST("/backup/users/facebook")
    Call<UserAuthentication> createFacebookUser(@Query("token") String userToken);

    @POST("/backup/users/googleplus")
    Call<UserAuthentication> createGooglePlusUser(@Query("token") String userToken);

    @POST("/backup/login/facebook")
    Call<UserAuthentication> loginWithFacebook(@Query("token") String userToken);

    @POST("/backup/login/googleplus")
    Call<UserAuthentication> loginWithGooglePlus(@Query("token") String userToken);

    @GET("/backup/user")
    Call<User> getUser(@Header("Authorization") String auth);
}
