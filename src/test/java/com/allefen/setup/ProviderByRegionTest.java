package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** The guide step for India: the country picked, its popular providers, then a region's providers. */
public class ProviderByRegionTest extends AppTestBase {

    @Test
    public void indiaShowsPopularProvidersThenThoseOfTheRegion() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.pickCountry("India");
        assertEquals(CountryCode.IN, Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        assertTrue(screens.texts().contains("Star Dish"));

        screens.click("Cable user? Pick your region");
        screens.select(ViewIds.regions, "Delhi");
        assertTrue(screens.texts().contains("India, Delhi, New Delhi"));
        screens.click("Delhi Cable");
        assertEquals("IN-CABLE", ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId());
        assertTrue(screens.texts().contains("Star Box"));
    }
}
