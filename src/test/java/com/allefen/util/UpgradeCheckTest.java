package com.allefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * At start-up the app asks the cloud whether its version is out of date: an older version is
 * offered the upgrade, one below the lowest supported version must take it.
 */
public class UpgradeCheckTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void outdatedVersionIsOfferedAndUnsupportedOneMustUpgrade() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");

        installedVersion(1600000000);
        AppFixture.launch();
        AlertDialog optional = awaitPrompt(null);
        assertEquals("A new version of the app is available.", shadowOf(optional).getMessage().toString());
        assertEquals("Upgrade", optional.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not now", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppFixture.settle();
        assertFalse(optional.isShowing());

        installedVersion(1);
        Activity front = AppFixture.launch();
        AlertDialog mandatory = awaitPrompt(optional);
        assertEquals("This version is no longer supported. Upgrade to keep using the app.", shadowOf(mandatory).getMessage().toString());
        assertEquals(View.GONE, mandatory.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(mandatory).isCancelable());
        mandatory.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFixture.settle();
        // without a store, the download page opens and the app's screen closes
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/app/remote.apk", download.getDataString());
        assertTrue(front.isFinishing());
    }

    private void installedVersion(int versionCode) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = versionCode;
    }

    /** The version check runs a second after the start's screen opens; its prompt is titled so. */
    private static AlertDialog awaitPrompt(AlertDialog earlier) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        for (int i = 0; i < 250; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog != earlier && dialog.isShowing() && dialog instanceof AlertDialog
                        && "Update available".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                    return (AlertDialog) dialog;
                }
            }
            Thread.sleep(20);
            AppFixture.settle();
        }
        throw new AssertionError("no upgrade prompt");
    }
}
