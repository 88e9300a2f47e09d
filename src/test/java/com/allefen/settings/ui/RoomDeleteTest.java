package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapLast;
import static com.allefen.settings.ui.SettingsScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;

import org.junit.Test;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Room overview: a deleted room leaves the list, the remote's rooms and the user's rooms. */
public class RoomDeleteTest extends AppTestBase {

    @Test
    public void deletedRoomIsGone() throws Exception {
        Activity settings = open("Bedroom");
        tap(settings, "Bedroom");
        tapLast(settings, "Delete");
        press(dialog(), 0);

        assertTrue(rows(settings).contains("Living room"));
        assertFalse(rows(settings).contains("Bedroom"));
        AppFixture.restart();
        assertEquals(1, ControlManager.instance.getRooms().size());
        assertEquals("Living room", ControlManager.instance.getRooms().get(0).getRoomData().getName());
        assertEquals(1, ContentRoomManager.getUser().getRooms().length);
    }
}
