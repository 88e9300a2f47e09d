/*
 * Login callback bound to FacebookLoginActivity. On success it returns RESULT_OK to the caller,
 * with the FACEBOOK provider code under "provider" and the token string under "access_token". On
 * cancel or error it only finishes the activity, so a result goes back only on success.
 */
package com.allefen.social.provider.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.allefen.social.SocialProvider;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookLoginActivity loginActivity;

    FacebookLoginCallback(FacebookLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Intent data = new Intent();

        data.putExtra("provider", SocialProvider.FACEBOOK.getCode());
        data.putExtra("access_token", loginResult.getAccessToken().getToken());

        loginActivity.setResult(Activity.RESULT_OK, data);
        loginActivity.finish();
    }

    @Override
    public void onCancel() {
        // Cancel and error finish without calling setResult, so the caller receives the activity's
        // default result, RESULT_CANCELED, unless one was set earlier.
        loginActivity.finish();
    }

    @Override
    public void onError(FacebookException error) {
        loginActivity.finish();
    }
}
