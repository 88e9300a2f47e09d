/*
 * Receives the result of a provider login started by SocialSignIn. On success it saves the
 * Facebook or Google login and gives a FacebookCallback or GoogleCallback this object, whose
 * activity, flag, callback and tracking code they read later. Any other provider type does
 * nothing, and an error reports onFailure.
 */
package com.allefen.social;

import android.app.Activity;

final class SignInCallback implements LoginCallback {

    final Activity activity;
    final boolean clearSession;
    final SocialCallback callback;
    final int trackingCode;

    SignInCallback(Activity activity, boolean clearSession, SocialCallback callback, int trackingCode) {
        this.activity = activity;
        this.clearSession = clearSession;
        this.callback = callback;
        this.trackingCode = trackingCode;
    }

    @Override
    public void onSuccess(com.allefen.social.provider.SocialProvider provider) {
        // The parameter is the provider-package class, while the constants compared against come
        // from this package's SocialProvider.
        if (provider.getProviderType() == SocialProvider.FACEBOOK) {
            SocialAccounts.saveFacebookLogin(activity, provider, new FacebookCallback(this));
        } else if (provider.getProviderType() == SocialProvider.GOOGLE_PLUS) {
            SocialAccounts.saveGoogleLogin(activity, provider, new GoogleCallback(this));
        }
    }

    @Override
    public void onError(String error) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
