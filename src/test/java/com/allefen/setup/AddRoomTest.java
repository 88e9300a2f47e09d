package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/**
 * A further room, added from the settings: a name in use is refused, a new one goes through the
 * TV, its own guide and on to its box.
 */
public class AddRoomTest extends AppTestBase {

    @Test
    public void secondRoomRefusesTakenNameAndGetsItsOwnTvAndGuide() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.settingsOfSavedRoom("Living room");
        screens.click("Add a room");
        screens.type(ViewIds.room_name, "Living room");
        screens.click("Next");
        assertTrue(screens.texts().contains("A room named Living room already exists."));
        screens.click("OK");

        screens.type(ViewIds.room_name, "Bedroom");
        screens.click("Next");
        screens.click(screens.withId(ViewIds.brand_img, 0));
        screens.click("Test");
        screens.click("Yes");
        RoomControl bedroom = ControlManager.instance.getCurrentRoom();
        assertEquals("Bedroom", bedroom.getRoomData().getName());
        assertEquals(2, ControlManager.instance.getRooms().size());

        screens.type(ViewIds.zipcode_txt, "10001");
        screens.click("Done");
        screens.click("Empire Cable");
        assertEquals("NY-CABLE", ContentRoomManager.getLibraryForRoom(bedroom.getRoomData().getId()).getId());
        assertEquals(2, ContentRoomManager.getUser().getRooms().length);
        assertTrue(screens.texts().contains("Set up your cable or satellite box"));
    }
}
