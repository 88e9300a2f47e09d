/*
 * Starts and ends Google login for a fragment and reports the results through a
 * SocialLoginCallback. login launches GoogleLoginActivity for result with request code 1112, and
 * the host must forward its result to onActivityResult, which records the login time and reports
 * success or failure. logout runs LogoutRunnable as a submitted task. Login state is read from two
 * stored preferences. Only GOOGLE_PLUS is handled; other providers do nothing.
 */
package com.allefen.social;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.allefen.social.provider.google.GoogleLoginActivity;
import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.allefen.util.ThreadManager;

import java.util.Date;

public class SocialLoginManager {

    static final String TAG = SocialLoginManager.class.getName();

    /**
     * Package-visible because the runnables read the context and callback.
     */
    Context context;
    SocialLoginCallback callback;
    private Fragment fragment;

    public SocialLoginManager(Context context, SocialLoginCallback callback, Fragment f, int activityForResult) {
        this.context = context;
        this.callback = callback;
        this.fragment = f;
    }

    /**
     * With no callback or fragment, results are not reported and login only logs an error.
     */
    public SocialLoginManager(Context context) {
        this.context = context;
    }

    public void login(SocialProvider provider) {
        if (provider == SocialProvider.GOOGLE_PLUS) {
            startGoogleLogin();
        }
    }

    public void logout(SocialProvider provider) {
        if (provider == SocialProvider.GOOGLE_PLUS) {
            logoutGoogle();
        }
    }

    public boolean isLoggedIn() {
        // Both values must be present; LogoutRunnable clears both.
        if (PrefsUtils.getString(context, "access_token") != null && PrefsUtils.getString(context, "google_account_name") != null) {
            return true;
        } else {
            return false;
        }
    }

    private void startGoogleLogin() {
        if (!DeviceInfo.isOnline(context)) {
            // The offline toast is posted to the main thread, since this can be called from any
            // thread.
            ThreadManager.postMain(TAG, "show toast ", new LoginNoInternetRunnable(this));
        } else {
            Intent i = new Intent(context, GoogleLoginActivity.class);
            if (fragment != null) {
                // The result returns to the fragment, which must pass it to onActivityResult.
                fragment.startActivityForResult(i, 1112);
                Logger2.debug(TAG, "login google starting activity");
            } else {
                Logger2.error(TAG, "Cannot start login ");
            }
        }
    }

    private void logoutGoogle() {
        if (!DeviceInfo.isOnline(context)) {
            ThreadManager.postMain(TAG, "show toast ", new LogoutNoInternetRunnable(this));
        } else {
            ThreadManager.submitTask(TAG, " logging out", new LogoutRunnable(this));
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1112) {//1112 google login
            // Success needs an access_token extra; the time is stored in milliseconds since the
            // epoch.
            if (data != null && data.getStringExtra("access_token") != null) {

                PrefsUtils.setLong(context, "login_timestamp", new Date().getTime());

                if (callback != null) {
                    callback.onLoginSuccess();
                    callback.onLoginStateChanged(true);
                }
            } else {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }
        } else {
            // Results with any other request code also report onLoginFailed, so only results for
            // this manager should be forwarded.
            if (callback != null) {
                callback.onLoginFailed();
            }
        }
    }
}
