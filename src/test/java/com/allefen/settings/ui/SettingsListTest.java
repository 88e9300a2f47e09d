package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.openFromRemote;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppTestBase;

/**
 * The settings list as the remote's settings button opens it (the other tests open it from the
 * guide's menu): its sections, and the user's room among them.
 */
public class SettingsListTest extends AppTestBase {

    @Test
    public void listShowsSectionsAndTheRoom() throws Exception {
        Activity settings = openFromRemote();
        assertEquals(SettingsActivity.class, settings.getClass());
        List<String> shown = texts(settings);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Profile", "Basic info", "Rooms and remotes",
                "Living room", "Add a room", "Switch rooms by Wi-Fi")));
    }
}
