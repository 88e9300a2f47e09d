package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.setup.EpgSetupActivity;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Room overview: changing the TV service, once confirmed, opens the guide setup for that room. */
public class ProviderChangeTest extends AppTestBase {

    @Test
    public void changeProviderOpensGuideSetupForTheRoom() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "TV service", ViewIds.edit_btn);
        press(dialog(), 0);

        Activity setup = follow(settings);
        assertEquals(EpgSetupActivity.class, setup.getClass());
        Bundle args = setup.getIntent().getBundleExtra("bundle");
        assertTrue(args.getBoolean("provider_change"));
        assertEquals(ContentRoomManager.getCurrentRoomId(), ((ContentRoom) args.getParcelable("content_room")).getId());
        assertEquals(AppFixture.LINEUP, ((LiveLibrary) args.getParcelable("content_library")).getId());
        assertTrue(AppFixture.texts(setup).size() > 0);
    }
}
