/*
 * Handles the reply to the Facebook user-creation request, the step taken after a Facebook login
 * request fails outright. A 2xx reply hands the returned authentication to loginScalosUser
 * together with a localized "logged in with Facebook" message, which is shown once the profile is
 * saved. Any other status completes the caller's callback with failure and no data or message. A
 * transport error is logged and completes with failure, a message naming the token and a localized
 * error text.
 */
package com.allefen.social;

import android.content.Context;

import com.allefen.ui.StringIds;
import com.allefen.user.model.UserAuthentication;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CreateFacebookUserCallback implements Callback<UserAuthentication> {

    final AsyncCallback callback;
    final Context context;
    final String userToken;

    CreateFacebookUserCallback(AsyncCallback callback, Context context, String userToken) {
        this.callback = callback;
        this.context = context;
        this.userToken = userToken;
    }

    @Override
    public void onResponse(Call<UserAuthentication> call, Response<UserAuthentication> response) {
        if (!response.isSuccessful()) {
            // A non-2xx status gives no message, unlike the transport failure path below.
            callback.complete(false, null, null);
        } else {
            UserAuthentication authentication = response.body();

            SocialLoginDialog.loginScalosUser(context, authentication, callback, String.format(context.getString(StringIds.logged_in_with), context.getString(StringIds.facebook_label)));
        }
    }

    @Override
    public void onFailure(Call<UserAuthentication> call, Throwable t) {
        Logger2.debug(SocialLoginDialog.TAG, "SocialLogin: ", t);
        callback.complete(false, "Failed to create user with token: " + userToken, String.format(context.getString(StringIds.error_login_with), context.getString(StringIds.facebook_label)));
    }
}
