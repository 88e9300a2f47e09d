package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

        // the remotes and the guide's rooms are gone
        assertTrue(ControlManager.instance == null || ControlManager.instance.getRooms().isEmpty());
        assertTrue(ContentRoomManager.getUser() == null || !ContentRoomManager.getUser().hasRooms());
        Activity splash = follow(settings);
        assertEquals(CountrySetupSplashActivity.class, splash.getClass());
    }
}
