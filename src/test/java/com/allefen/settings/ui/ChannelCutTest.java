package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.StationChannel;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Channel lineup: a channel cut there is left out of the room's lineup the guide asks for. */
public class ChannelCutTest extends AppTestBase {

    @Test
    public void cutChannelLeavesTheGuide() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Channel lineup", ViewIds.edit_btn);
        assertTrue(texts(settings).contains("Sports One"));
        tap(settings, "Sports One");
        assertTrue(texts(settings).contains("4"));
        // leaving the screen saves the lineup
        back(settings);

        String roomId = ContentRoomManager.getCurrentRoomId();
        String filter = ContentRoomManager.getUser().getLineupFilterId(roomId);
        assertTrue(names(null).contains("Sports One"));
        assertFalse(names(filter).contains("Sports One"));
        assertTrue(names(filter).contains("Bay News"));
    }

    /** The channels of the room's lineup with the filter, as the guide asks the cloud for them. */
    private static List<String> names(String filterId) throws Exception {
        List<String> names = new ArrayList<>();
        for (StationChannel channel : PeelCloud.getLineupResourceClient()
                .getLineup(AppFixture.LINEUP, CountryCode.US, filterId).execute().body()) {
            names.add(channel.getName());
        }
        return names;
    }
}
