package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tv.peel.app.AppTestBase;

/** The guide step's zip errors: none typed, and one with no providers. */
public class ProviderZipErrorsTest extends AppTestBase {

    @Test
    public void emptyAndUnknownZipsAreToldAndListNoProvider() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.click("Done");
        assertEquals("Enter a ZIP code", ShadowToast.getTextOfLatestToast());

        screens.type(ViewIds.zipcode_txt, "00000");
        screens.click("Done");
        assertEquals("Could not get TV providers. Try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(screens.texts().contains("United States, 00000"));
        assertFalse(screens.texts().contains("Bay Cable"));
    }
}
