package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapLast;
import static com.allefen.settings.ui.SettingsScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.data.DataManager;

import org.junit.Test;

import java.util.Collections;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Room overview: a deleted room leaves the list, the remote's rooms and the user's rooms, and its
 * provider goes with it where no other room has it.
 */
public class RoomDeleteTest extends AppTestBase {

    @Test
    public void deletedRoomIsGone() throws Exception {
        // Kitchen's provider (NY-CABLE) is of its own; Bedroom shares Living room's (CA-SF-CABLE)
        AppFixture.roomWithTvAndBox(CountryCode.US, "10001", "NY-CABLE", "Kitchen",
                "Samsung", AppFixture.TV_CODESET, "Motorola", AppFixture.BOX_CODESET);
        Activity settings = open("Bedroom");
        delete(settings, "Kitchen");
        delete(settings, "Bedroom");

        assertTrue(rows(settings).contains("Living room"));
        assertFalse(rows(settings).contains("Kitchen"));
        assertFalse(rows(settings).contains("Bedroom"));
        AppFixture.restart();
        assertEquals(1, ControlManager.instance.getRooms().size());
        assertEquals("Living room", ControlManager.instance.getRooms().get(0).getRoomData().getName());
        assertEquals(1, ContentRoomManager.getUser().getRooms().length);
        assertEquals(Collections.singletonList(AppFixture.LINEUP), ContentRoomManager.getUser().getRooms()[0].getLibraries());
        assertNotNull(DataManager.getInstance().findLiveLibrary(new String[] {AppFixture.LINEUP}));
        assertNull(DataManager.getInstance().findLiveLibrary(new String[] {"NY-CABLE"}));
    }

    private static void delete(Activity settings, String room) {
        tap(settings, room);
        tapLast(settings, "Delete");
        press(dialog(), 0);
    }
}
