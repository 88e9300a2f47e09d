/*
 * Runs social logins through separate login activities and turns their results into LoginCallback
 * calls. startLogin launches the Facebook or Google login activity for a result, and both use the
 * same request code, 4230. The host activity must forward that result to onActivityResult, which
 * reads the integer "provider" extra to pick the provider and wraps the returned access token in a
 * provider object for onSuccess. The callback given to setCallback is held by the lazily created
 * singleton and may be null, in which case results are dropped.
 */
package com.allefen.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.social.provider.facebook.FacebookLoginActivity;
import com.allefen.social.provider.facebook.FacebookProvider;
import com.allefen.social.provider.google.GoogleLoginActivity;
import com.allefen.social.provider.google.GooglePlusProvider;

public class ProviderLoginManager {

    /**
     * There is one listener for every login, and setting a new one replaces the old. It must
     * therefore be set before the login activity returns.
     */
    private LoginCallback callback;

    private ProviderLoginManager() {
    }

    public static ProviderLoginManager getInstance() {
        if (instance == null)
            instance = new ProviderLoginManager();
        return instance;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    private static ProviderLoginManager instance;

    /**
     * Both branches use the same request code, so the provider is told apart later by the result
     * extra and not by the request code. A SAMSUNG provider launches nothing.
     */
    public void startLogin(Activity activity, SocialProvider provider) {
        if (provider == SocialProvider.FACEBOOK) {
            Intent intent = new Intent(activity, FacebookLoginActivity.class);
            activity.startActivityForResult(intent, 4230);
        }

        if (provider == SocialProvider.GOOGLE_PLUS) {
            Intent intent = new Intent(activity, GoogleLoginActivity.class);
            activity.startActivityForResult(intent, 4230);
        }
    }

    public void onActivityResult(int requestCode, Intent data) {

        // Results for other request codes are ignored. A null data intent, a provider code of 0 or
        // any unknown value all end in onError(null).
        if (requestCode == 4230) {
            if (data != null) {
                int code = data.getIntExtra("provider", 0);

                switch (code) {
                    case 1: // Facebook
                        deliverToken(SocialProvider.FACEBOOK, data.getExtras());
                        break;
                    case 2: // Google
                        deliverToken(SocialProvider.GOOGLE_PLUS, data.getExtras());
                        break;
                    case 3: // Samsung
                        deliverToken(SocialProvider.SAMSUNG, data.getExtras());
                        break;
                    case 0: // None
                    default:
                        notifyFailure();
                        break;
                }
            } else {
                notifyFailure();
            }
        }
    }

    private void notifyFailure() {
        if (callback != null)
            callback.onError(null);
    }

    /**
     * Reads the "access_token" extra. A missing or empty string yields onError with a
     * provider-specific message instead of onSuccess.
     */
    private void deliverToken(SocialProvider provider, Bundle extras) {
        if (provider == SocialProvider.FACEBOOK) {
            String token = extras.getString("access_token");
            if (token != null && !token.isEmpty()) {
                com.allefen.social.provider.SocialProvider cbProvider = new FacebookProvider(token);
                if (callback != null)
                    callback.onSuccess(cbProvider);
            } else {
                if (callback != null)
                    callback.onError("facebook token is not valid");
            }
        }

        if (provider == SocialProvider.GOOGLE_PLUS) {
            String token = extras.getString("access_token");
            if (token != null && !token.isEmpty()) {
                com.allefen.social.provider.SocialProvider cbProvider = new GooglePlusProvider(token);
                if (callback != null)
                    callback.onSuccess(cbProvider);
            } else {
                if (callback != null)
                    callback.onError("google token is not valid");
            }
        }
    }
}
