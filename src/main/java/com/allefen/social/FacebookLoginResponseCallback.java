/*
 * Handles the reply to the Facebook login request. A 2xx reply passes the authentication to
 * loginScalosUser with a localized "logged in with Facebook" message. Any other status completes
 * the caller with failure. Only a transport failure falls back to creating the user, so the
 * caller's callback travels on to CreateFacebookUserCallback.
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

final class FacebookLoginResponseCallback implements Callback<UserAuthentication> {
    final AsyncCallback callback;

    final Context context;

    final String userToken;

    FacebookLoginResponseCallback(AsyncCallback callback, Context context, String userToken) {
        this.callback = callback;
        this.context = context;
        this.userToken = userToken;
    }

    @Override
    public void onResponse(Call<UserAuthentication> call, Response<UserAuthentication> response) {

        if (!response.isSuccessful()) {
            callback.complete(false, null, null);
        } else {
            UserAuthentication authentication = response.body();
            SocialLoginDialog.loginScalosUser(context, authentication, callback, String.format(context.getString(StringIds.logged_in_with), context.getString(StringIds.facebook_label)));
        }
    }

    @Override
    public void onFailure(Call<UserAuthentication> call, Throwable t) {
        Logger2.debug(SocialLoginDialog.TAG, "SocialLogin: ", t);
        // No account creation follows an HTTP error status, only a failed request.
        SocialLoginDialog.createFacebookUser(context, userToken, callback);
    }

}
