package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ControlPadActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import tv.peel.app.AppTestBase;

/**
 * A country without TV guides picked at the guide step: setup finishes without a provider, offers
 * the other device types grouped under their headers, and Done opens the remote.
 */
@Config(qualifiers = "w360dp-h800dp")
public class ControlOnlyCountryTest extends AppTestBase {

    @Test
    public void countryWithoutGuideFinishesTheRoomForControlOnly() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.pickCountry("Kenya");
        screens.waitFor("Done");
        assertEquals(CountryCode.KE, Settings2.get(AppSettings.COUNTRY_ISO_CODE));

        // the room has its TV: the list starts with the box, each type under its group
        assertEquals(Arrays.asList("TV and set-top box", "Cable / satellite box", "Disc players", "DVD player",
                "Blu-ray player", "Audio", "AV receiver", "Soundbar", "Home theater", "Streaming", "Streaming player",
                "Other devices", "Air conditioner", "HDMI switch"), screens.texts().subList(0, 14));

        assertEquals(ControlPadActivity.class, screens.click("Done").getClass());
        RoomControl room = ControlManager.instance.getCurrentRoom();
        assertEquals(1, ControlManager.getRoomDevices(room).size());
        assertNull(ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()));
    }
}
