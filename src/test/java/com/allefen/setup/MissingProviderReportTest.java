package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A provider missing from the zip's list is reported by name; setup then goes on without a guide
 * to the age and gender step, and the remote offers the guide's setup.
 */
public class MissingProviderReportTest extends AppTestBase {

    @Test
    public void reportedProviderReachesTheCloudAndSetupAsksAgeAndGender() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.type(ViewIds.zipcode_txt, "94103");
        screens.click("Done");
        screens.click("My provider is not listed");
        screens.click("Report my provider");
        assertTrue(screens.texts().contains("Bay Cable"));
        screens.click("It is not in the list");
        screens.type(ViewIds.missing_tv_msg_service_provider_name, "Metro Cable");
        Shadows.shadowOf(screens.front()).clickMenuItem(ViewIds.menu_send);
        screens.follow();
        assertTrue(screens.texts().contains("Your report was sent."));
        boolean reported = false;
        for (JsonObject record : AppFixture.cloud().records("youtube_metadata")) {
            String data = record.get("Data").getAsString();
            reported |= data.contains("\"reporttype\":\"Missing Provider\"") && data.contains("\"provider\":\"Metro Cable\"")
                    && data.contains("\"postalcode\":\"94103\"");
        }
        assertTrue(reported);

        screens.click("Okay");
        screens.waitFor("Skip");
        screens.click("25-34");
        assertEquals(3, ContentRoomManager.getUser().getAge());
        assertEquals('m', ContentRoomManager.getUser().getSex());
        assertEquals(Boolean.TRUE, Settings2.get(AppConstants.AGE_GENDER_DONE));

        // the remote offers the guide, and the TV's page its model number, in words (not by their strings' names)
        screens.waitFor("Get your channel guide: tap here to set up your TV and TV provider.");
        screens.click("TV");
        screens.waitFor("Add the model number of your TV");
    }
}
