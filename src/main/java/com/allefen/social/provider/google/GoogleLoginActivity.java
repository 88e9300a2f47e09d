package com.allefen.social.provider.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.social.SocialProvider;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs in with the device's Google account and returns the extras "provider" (2) and
 * "access_token" to the caller. Started with ACTION_SIGN_OUT or ACTION_LOGOUT it only closes the
 * Google session and finishes.
 */
public class GoogleLoginActivity extends Activity {

    public static final String TAG = GoogleLoginActivity.class.getName();
    public static final String ACTION_SIGN_OUT = "com.allefen.social.provider.google.SIGN_OUT";
    public static final String ACTION_LOGOUT = "com.allefen.social.provider.google.LOGOUT";
    private static final String SCOPE = "oauth2:profile email";

    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        if (ACTION_SIGN_OUT.equals(action) || ACTION_LOGOUT.equals(action)) {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
            finish();
            return;
        }
        new GoogleLoginThread(this).start();
    }

    /**
     * Gets a token for the first Google account of the device; without one the login ends with no
     * result.
     */
    void runLoginInBackground() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
        try {
            if (accounts.length > 0) {
                String token = GoogleAuthUtil.getToken(this, accounts[0].name, SCOPE);
                PrefsUtils.setString(this, "google_account_name", accounts[0].name);
                PrefsUtils.setString(this, "access_token", token);
                Intent data = new Intent();
                data.putExtra("provider", SocialProvider.GOOGLE_PLUS.getCode());
                data.putExtra("access_token", token);
                setResult(Activity.RESULT_OK, data);
            } else {
                Logger2.error(TAG, "no Google account on this device");
            }
        } catch (Exception e) {
            Logger2.error(TAG, "Google login failed", e);
        }
        finish();
    }
}
