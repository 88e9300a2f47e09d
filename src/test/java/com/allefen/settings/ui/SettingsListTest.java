package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.openFromRemote;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppTestBase;

/**
 * The settings list as the remote's settings button opens it (the other tests open it from the
 * guide's menu): its sections, and the user's room among them, under its title.
 */
public class SettingsListTest extends AppTestBase {

    @Test
    public void listShowsSectionsAndTheRoom() throws Exception {
        Activity settings = openFromRemote();
        assertEquals(SettingsActivity.class, settings.getClass());
        List<String> shown = texts(settings);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Profile", "Basic info", "Rooms and remotes",
                "Living room", "Add a room", "Switch rooms by Wi-Fi")));

        // the list's title, and again once back from a room
        assertEquals("Settings", title(settings));
        tap(settings, "Living room");
        back(settings);
        assertEquals("Settings", title(settings));
    }

    private static String title(Activity screen) {
        return String.valueOf(((AppCompatActivity) screen).getSupportActionBar().getTitle());
    }
}
