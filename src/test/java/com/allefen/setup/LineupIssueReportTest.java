package com.allefen.setup;

import static org.junit.Assert.assertTrue;

import com.allefen.ui.ViewIds;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** A room's channel lineup, opened from the settings, reports a missing channel. */
public class LineupIssueReportTest extends AppTestBase {

    @Test
    public void missingChannelIsReportedWithTheRoomsProvider() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.settingsOfSavedRoom("Living room");
        screens.click("Living room");
        // the channel lineup's edit
        screens.click(screens.withId(ViewIds.edit_btn, 1));
        screens.click("Report a lineup issue");
        screens.select(ViewIds.lineup_issue_spinner, "A channel is missing");
        screens.type(ViewIds.missing_lineup_ch_name, "Metro News");
        screens.type(ViewIds.missing_lineup_ch_number, "12");
        Shadows.shadowOf(screens.front()).clickMenuItem(ViewIds.menu_send);
        screens.follow();

        boolean reported = false;
        for (JsonObject record : AppFixture.cloud().records("youtube_metadata")) {
            String data = record.get("Data").getAsString();
            reported |= data.contains("\"reporttype\":\"Missing Channel In Lineup\"") && data.contains("\"channelname\":\"Metro News\"")
                    && data.contains("\"providerid\":\"" + AppFixture.LINEUP + "\"");
        }
        assertTrue(reported);
        assertTrue(screens.texts().contains("Change provider"));
    }
}
