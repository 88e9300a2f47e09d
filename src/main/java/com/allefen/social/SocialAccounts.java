/*
 * Keeps social login state in the private "social_accounts_setup" preferences. These hold a
 * per-provider on flag (facebook_on, google_on, samsung_on), the stored tokens or ids, and a set
 * of scalos_* session keys that all providers share. The save methods start the server login
 * through SocialLoginDialog and then mark the provider on, while the logout methods clear the
 * shared session and switch flags off. The isXLoggedIn checks report a provider as logged in only
 * when its flag is true and its token or id key is non-null.
 */
package com.allefen.social;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.allefen.social.provider.google.GoogleLoginActivity;
import com.allefen.util.AsyncCallback;

public class SocialAccounts {

    public static String STARTED_GOOGLE_KEY = "started_google";

    /**
     * The Facebook token is stored under the key "has_facebook_login", which isFacebookLoggedIn
     * reads back. The server login call is made before the preferences are written.
     */
    public static void saveFacebookLogin(Context context, com.allefen.social.provider.SocialProvider provider, AsyncCallback<String> callback) {
        SocialLoginDialog.loginWithFacebook(context, provider.getAccessToken(), callback);

        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("facebook_on", true);
        editor.putString("has_facebook_login", provider.getAccessToken());
        editor.apply();
    }

    /**
     * The token goes under "google_access_token", the key that isGoogleLoggedIn and logoutGoogle
     * read.
     */
    public static void saveGoogleLogin(Context context, com.allefen.social.provider.SocialProvider provider, AsyncCallback callback) {
        SocialLoginDialog.loginWithGooglePlus(context, provider.getAccessToken(), callback);

        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("google_on", true);
        editor.putString("google_access_token", provider.getAccessToken());
        editor.apply();
    }

    /**
     * Clears the session, drops the stored Google token and starts GoogleLoginActivity with its
     * sign-out action. google_on is left unchanged, yet isGoogleLoggedIn turns false because the
     * token key is gone.
     */
    public static void startGoogleLogin(Context context) {
        clearScalosSession(context);

        // clear stored token
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Writing null through SharedPreferences.Editor.putString removes the key.
        editor.putString("google_access_token", null);
        editor.apply();

        Intent googleLoginIntent = new Intent(context, GoogleLoginActivity.class);
        googleLoginIntent.setAction(GoogleLoginActivity.ACTION_SIGN_OUT);
        context.startActivity(googleLoginIntent);
    }

    /**
     * Removes the Facebook token key, the shared session and every WebView cookie, not only
     * Facebook's. facebook_on is left unchanged, so isFacebookLoggedIn turns false only through
     * the missing token.
     */
    public static void clearFacebookSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("has_facebook_login", null);
        editor.apply();
        clearScalosSession(context);
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    public static void logoutGoogle(Context context) {
        clearScalosSession(context);

        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("google_on", false);
        // The Google token is kept when the saved scalos_email still matches a Google account on
        // the device. google_on is cleared in both cases, so isGoogleLoggedIn reports false either
        // way.
        if (!hasGoogleAccount(context))
            editor.putString("google_access_token", null);
        editor.apply();
    }

    /**
     * Turns only facebook_on off and keeps the stored token, so isFacebookLoggedIn is false while
     * the token key remains. All WebView cookies are removed too.
     */
    public static void logoutFacebook(Context context) {
        clearScalosSession(context);

        // following is needed to clear any web cookies
        android.webkit.CookieSyncManager.createInstance(context);
        android.webkit.CookieManager.getInstance().removeAllCookie();

        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("facebook_on", false);
        editor.apply();
    }

    public static void logoutSamsung(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The session is cleared only if Samsung was on. This check reads the stored value before
        // this editor's changes are applied.
        if (context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE).getBoolean("samsung_on", false))
            clearScalosSession(context);
        editor.putBoolean("samsung_on", false);
        editor.remove("samsungid");
        editor.remove("samsung_access_token");
        editor.apply();
    }

    public static boolean isSamsungSupported(Context context) {
        return false;
    }

    /**
     * Removes the five shared session keys in one apply. Google and Facebook logouts always call
     * it, while Samsung logout calls it only when Samsung was on.
     */
    private static void clearScalosSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("scalos_auth");
        editor.remove("scalos_user_name");
        editor.remove("scalos_userid");
        editor.remove("scalos_pic_url");
        editor.remove("device_profile_id");
        editor.apply();
    }

    public static boolean isGoogleLoggedIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        String token = prefs.getString("google_access_token", null);
        return token != null && prefs.getBoolean("google_on", false);
    }

    public static boolean isFacebookLoggedIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        String token = prefs.getString("has_facebook_login", null);
        return token != null && prefs.getBoolean("facebook_on", false);
    }

    public static boolean isLoggedIn(Context context) {
        return isGoogleLoggedIn(context) || isFacebookLoggedIn(context) || isSamsungLoggedIn(context);
    }

    public static boolean isSamsungLoggedIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        String token = prefs.getString("samsungid", null);
        return token != null && prefs.getBoolean("samsung_on", false);
    }

    /**
     * Each provider is cleared only if it currently reports logged in, and Google goes through the
     * sign-out path of startGoogleLogin, which also starts an activity. The final call clears the
     * session even when no provider was logged in.
     */
    public static void logoutAll(Context context) {
        if (isFacebookLoggedIn(context)) {
            clearFacebookSession(context);
        }
        if (isGoogleLoggedIn(context)) {
            startGoogleLogin(context);
        }
        if (isSamsungLoggedIn(context)) {
            logoutSamsung(context);
        }
        clearScalosSession(context);
    }

    /**
     * Returns true only when the stored scalos_email is non-empty and equals, ignoring case, the
     * name of a "com.google" account on the device. A difference in letter case alone does not
     * prevent a match.
     */
    public static boolean hasGoogleAccount(Context c)
    {
        SharedPreferences prefs = c.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        String email = prefs.getString("scalos_email",null);

        boolean hasg = false;

        AccountManager am = AccountManager.get(c);
        Account[] ac = am.getAccountsByType("com.google");

        if (email == null || email.length() <= 0)
            return false;

        for(Account a: ac) {
            if(email.equalsIgnoreCase(a.name)){
                hasg = true;
            }
        }

        return hasg;

    }
}
