/*
 * Retrofit callback for the legacy token request sent by
 * ReminderManager.createAuthTokenForExistingUser. It turns each outcome into one completion of the
 * wrapped AsyncCallback, which may be null. On success it stores the new token as the session of
 * the current user from ContentRoomManager, so later reminder calls can read it from there.
 */
package com.allefen.content.cloud;

import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;
import com.allefen.content.user.UserAuthToken;
import com.allefen.userV2.model.UserV2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class AuthTokenCallback implements Callback<UserV2> {

    final AsyncCallback callback;
    /**
     * The saved legacy user id the token was requested for; it is used only in log messages.
     */
    final String userId;

    AuthTokenCallback(AsyncCallback callback, String userId) {
        this.callback = callback;
        this.userId = userId;
    }

    @Override
    public void onResponse(Call<UserV2> call, Response<UserV2> response) {
        // A non-2xx status fails with a fixed message; the HTTP message and code go only to the
        // log.
        if (!response.isSuccessful()) {
            Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "createAuthTokenForExistingUser  call to cloud NOT Successful, response=" + response.message() + " code=" + response.code());
            if (callback != null)
                callback.complete(false, null, "createAuthTokenForExistingUser NOT Successful.");
        } else {
            UserV2 userV2 = response.body();
            // A 2xx answer still fails when the body is missing or its token is null or empty.
            if (userV2 == null || TextUtils.isEmpty(userV2.getAuthToken())) {
                Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", " creation failed for AUTH_TOKEN on NEW SERVICE...using old userId=" + userId);
                if (callback != null)
                    callback.complete(false, null, "createAuthTokenForExistingUser failed.");
            } else {
                //otherwise saved new user w/ tokens
                String authToken = userV2.getAuthToken();
                Logger2.debug(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", ".createAuthTokenForExistingUser() ...GOT authToken");
                // The token is attached to whichever user is current when the response arrives,
                // not looked up by userId. If no user exists by then, the token is not stored and
                // failure is reported.
                User user = ContentRoomManager.getUser();
                if (user != null) {
                    user.setSession(new UserAuthToken(authToken));
                    if (callback != null)
                        callback.complete(true, null, "createAuthTokenForExistingUser success.");
                } else {
                    if (callback != null)
                        callback.complete(false, null, "createAuthTokenForExistingUser has null user so not successful.");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<UserV2> call, Throwable t) {
        // Network or conversion errors end here and report failure with a fixed message.
        Logger2.error(ReminderManager.logTag + " NEW_USER_V2_LOG_TAG", "onFailure error creating new user :  ...using old userId=" + userId, t);
        if (callback != null)
            callback.complete(false, null, "createAuthTokenForExistingUser onFailure.");

    }
}
