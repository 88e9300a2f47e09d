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
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.GoogleLoginFragment;
import com.allefen.ui.ViewIds;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The account row of the settings signs in with the device's Google account through the login
 * dialog: the backup API at the cloud stand-in creates the account, the row then offers to log
 * out, and logging out clears the Google login.
 */
public class SocialLoginTest extends AppTestBase {

    @Test
    public void googleSignInCreatesTheBackupAccountAndLogoutClearsIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AccountManager.get(app).addAccountExplicitly(new Account("ann@example.com", "com.google"), null, null);
        AppFixture.roomWithTvAndBox("Living room");
        Activity guide = AppFixture.launch();
        MenuItem menuSettings = shadowOf(guide).getOptionsMenu().findItem(ViewIds.menu_settings);
        guide.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuSettings);
        FragmentActivity settings = (FragmentActivity) start(shadowOf(app).getNextStartedActivity());

        // the profile section's Google login row (shown where Play services are) opens its screen
        Bundle row = new Bundle();
        row.putString("clazz", GoogleLoginFragment.class.getName());
        FragmentNavigator.addFragmentToBackStack(settings, GoogleLoginFragment.class.getName(), row);
        AppFixture.settle();
        TextView button = (TextView) settings.findViewById(ViewIds.google_login);
        assertEquals("Sign in", button.getText().toString());

        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Log in", ((TextView) dialog.findViewById(ViewIds.peel_title)).getText().toString());
        dialog.findViewById(ViewIds.img_google).performClick();
        AppFixture.settle();
        returnResult(settings);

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
    }

    /** Runs the screen the caller started for a result and hands its result back, as the system does. */
    static void returnResult(Activity caller) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("a sign-in screen was started", started);
        Activity login = start(started.intent);
        assertTrue("the sign-in screen finished", login.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppFixture.settle();
    }

    static Activity start(Intent intent) throws Exception {
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppFixture.settle();
        return next;
    }
}
