/*
 * Keeps the user API auth token in default shared preferences under "user_api_auth_token":
 * constructing an instance writes it, loadAuthToken reads it and clearAuthToken writes null.
 * isUpgradeFromOldToNewUserService treats a missing token plus a stored legacy "userid" as an
 * upgrade.
 */
package com.allefen.content.user;

import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

public class UserAuthToken {
    private String authToken;

    public UserAuthToken(String token){
        authToken = token;
        // Every new instance overwrites the stored token at once, including with null.
        saveAuthToken(authToken);
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * true if there is no auth token yet but an old user id is stored
     */
    public static boolean isUpgradeFromOldToNewUserService() {
        final boolean authTokenIsNull = loadAuthToken() == null;
        // Logs only "null" or a mask, never the token itself.
        Logger2.debug(User.TAG + " NEW_USER_V2_LOG_TAG", "UserAuthToken.isUpgradeFromOldToNewUserService(..)  authToken=" + (authTokenIsNull ? "null" : "***"));
        boolean upgradeFromOldToNewUser = false;

        if (authTokenIsNull) {
            String userId = null;
            //check for existence of userId
            try {
                // Any exception while reading leaves userId null, so the method then returns
                // false.
                userId = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                        .getString("userid", null);
            } catch (Exception e) {
                // intentionally empty
            }
            Logger2.debug(User.TAG + " NEW_USER_V2_LOG_TAG", "UserAuthToken.isUpgradeFromOldToNewUserService(..)  oldUserId=" + userId);
            // Example: no token and a stored "userid" give true, while a stored token gives false
            // whatever "userid" holds.
            upgradeFromOldToNewUser = (userId != null);
        }

        return upgradeFromOldToNewUser;
    }

    public static String loadAuthToken() {
        String ret = null;
        try {
            // Yields null when the key is absent or the read throws.
            ret = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                    .getString("user_api_auth_token", null);

        } catch (Exception e) {
            // intentionally empty
        }

        return ret;
    }

    private void saveAuthToken(String token) {
        authToken = token;
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // loadAuthToken sees the new value immediately.
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit()
                .putString("user_api_auth_token", token)
                .apply();
    }

    public static void clearAuthToken() {
        try {
            // Putting null removes the key, so loadAuthToken then returns null.
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit()
                    .putString("user_api_auth_token", null)
                    .apply();
        } catch (Exception e) {
            // intentionally empty
        }
    }
}
