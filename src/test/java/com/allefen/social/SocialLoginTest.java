package com.allefen.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.allefen.settings.ui.SettingsScreens;
import com.allefen.ui.ViewIds;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The account row of the settings signs in with the device's Google account through the login
 * dialog: the backup API at the cloud stand-in creates the account, the row then offers to log
 * out, and logging out clears the Google login; then the dialog signs in with Facebook, and with
 * Google again into the account made before.
 */
public class SocialLoginTest extends AppTestBase {

    @Test
    public void googleAndFacebookSignInCreateBackupAccounts() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AccountManager.get(app).addAccountExplicitly(new Account("ann@example.com", "com.google"), null, null);
        AppFixture.roomWithTvAndBox("Living room");
        Activity guide = AppFixture.launch();
        MenuItem menuSettings = shadowOf(guide).getOptionsMenu().findItem(ViewIds.menu_settings);
        guide.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuSettings);
        ActivityController<? extends Activity> screen = start(shadowOf(app).getNextStartedActivity());
        FragmentActivity settings = (FragmentActivity) screen.get();

        // the profile section's Google account row (shown where Play services are) opens its screen
        SettingsScreens.tap(settings, "Google account");
        TextView button = (TextView) settings.findViewById(ViewIds.google_login);
        assertEquals("Sign in", button.getText().toString());

        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Log in", ((TextView) dialog.findViewById(ViewIds.peel_title)).getText().toString());
        dialog.findViewById(ViewIds.img_google).performClick();
        AppFixture.settle();
        returnResult(screen);

        SharedPreferences accounts = app.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        String token = accounts.getString("google_access_token", null);
        JsonObject stored = AppFixture.cloud().store.backupAccount("googleplus", token);
        assertNotNull("the backup account is stored for the token", stored);
        assertEquals(stored.get("userId").getAsString(), accounts.getString("scalos_userid", null));
        assertEquals("googleplus user " + stored.get("userId").getAsString(), accounts.getString("scalos_user_name", null));
        assertTrue(SocialAccounts.isGoogleLoggedIn(app));
        assertEquals("Log out", button.getText().toString());

        button.performClick();
        assertFalse(SocialAccounts.isGoogleLoggedIn(app));
        assertEquals("Sign in", button.getText().toString());

        // the same dialog signs in with the Facebook account of the device
        AccountManager.get(app).addAccountExplicitly(new Account("Ann Lee", "com.facebook.auth.login"), null, null);
        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(ViewIds.img_facebook).performClick();
        AppFixture.settle();
        returnResult(screen);

        assertTrue(SocialAccounts.isFacebookLoggedIn(app));
        stored = AppFixture.cloud().store.backupAccount("facebook", accounts.getString("has_facebook_login", null));
        assertNotNull("the backup account is stored for the Facebook token", stored);
        assertEquals(stored.get("userId").getAsString(), accounts.getString("scalos_userid", null));

        // Google again: the account the backup API knows signs in, no second one is made
        String googleUser = AppFixture.cloud().store.backupAccount("googleplus", token).get("userId").getAsString();
        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(ViewIds.img_google).performClick();
        AppFixture.settle();
        returnResult(screen);
        assertEquals(token, accounts.getString("google_access_token", null));
        assertEquals(googleUser, accounts.getString("scalos_userid", null));
        assertEquals(googleUser, AppFixture.cloud().store.backupAccount("googleplus", token).get("userId").getAsString());
    }

    /**
     * Runs the screen the caller started for a result over it and hands its result back when it
     * finishes, as the system does.
     */
    static void returnResult(ActivityController<? extends Activity> caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller.get()).getNextStartedActivityForResult();
        assertNotNull("a sign-in screen was started", started);
        caller.pause().stop();
        Activity login = start(started.intent).get();
        assertTrue("the sign-in screen finished", login.isFinishing());
        caller.restart();
        shadowOf(caller.get()).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        caller.resume();
        AppFixture.settle();
    }

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        ActivityController<? extends Activity> next = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        AppFixture.settle();
        return next;
    }
}
