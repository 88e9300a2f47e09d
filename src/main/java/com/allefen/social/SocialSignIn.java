/*
 * Starts a provider sign-in: it first installs a SignInCallback on the ProviderLoginManager
 * singleton so the result reaches it, then starts the login; contextId becomes the tracking code
 * and eventId is not passed on.
 */
package com.allefen.social;

import android.app.Activity;

public class SocialSignIn {

    public static void signIn(Activity activity, SocialProvider provider, boolean clearSession, int eventId, int contextId, SocialCallback callback) {
        ProviderLoginManager.getInstance().setCallback(new SignInCallback(activity, clearSession, callback, contextId));
        ProviderLoginManager.getInstance().startLogin(activity, provider);
    }
}
