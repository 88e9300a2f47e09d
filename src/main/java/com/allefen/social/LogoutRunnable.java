/*
 * Signs the user out of Google; SocialLoginManager submits it through ThreadManager.submitTask
 * rather than running it inline. It clears the Google token for the saved account, wipes the
 * stored login values, starts GoogleLoginActivity with the logout action and then reports to the
 * SocialLoginCallback. Every step after clearToken depends on it: if clearToken throws, the
 * preferences are left as they were and only onLogoutFailed is reported.
 */
package com.allefen.social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.allefen.social.provider.google.GoogleLoginActivity;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;

import java.io.IOException;

class LogoutRunnable implements Runnable {

    final SocialLoginManager manager;

    LogoutRunnable(SocialLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // GoogleAuthUtil.clearToken is a blocking call that can throw GoogleAuthException or
            // IOException.
            GoogleAuthUtil.clearToken(manager.context, PrefsUtils.getString(manager.context, "google_account_name"));
            // Clearing access_token and google_account_name makes SocialLoginManager.isLoggedIn
            // return false.
            PrefsUtils.setLong(manager.context, "login_timestamp", 0L);
            PrefsUtils.setString(manager.context, "access_token", null);
            PrefsUtils.setString(manager.context, "google_account_name", null);

            SharedPreferences prefs = manager.context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            // Also clears the copy of the Google token kept in the social_accounts_setup
            // preferences.
            edit.putString("google_access_token", null);
            edit.apply();

            Intent i = new Intent(manager.context, GoogleLoginActivity.class);
            i.setAction(GoogleLoginActivity.ACTION_LOGOUT);
            manager.context.startActivity(i);

            // Callbacks run on whichever thread executes this runnable.
            if (manager.callback != null) {
                manager.callback.onLogoutSuccess();
                manager.callback.onLoginStateChanged(false);
            }
        } catch (GoogleAuthException e) {
            Logger2.error(SocialLoginManager.TAG, "Error in logout", e);
            if (manager.callback != null) {
                manager.callback.onLogoutFailed();
            }
        } catch (IOException e) {
            Logger2.error(SocialLoginManager.TAG, "Error in logout", e);
            if (manager.callback != null) {
                manager.callback.onLogoutFailed();
            }
        }
    }
}
