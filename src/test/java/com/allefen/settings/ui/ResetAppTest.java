package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.setup.CountrySetupSplashActivity;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** Reset: once confirmed, the rooms and remotes are gone and the app goes back to its setup splash. */
public class ResetAppTest extends AppTestBase {

    @Test
    public void resetReturnsToTheSplash() throws Exception {
        Activity settings = open();
        tap(settings, "Reset app");
        press(dialog(), 0);

        assertFalse(ControlManager.hasControls());
        assertNull(ContentRoomManager.getUser() == null ? null : ContentRoomManager.getUser().getRooms());
        Activity splash = follow(settings);
        assertEquals(CountrySetupSplashActivity.class, splash.getClass());
    }
}
