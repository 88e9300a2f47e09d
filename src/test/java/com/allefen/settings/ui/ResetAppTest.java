package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.SmartIr;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.main.BaseActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.CountrySetupSplashActivity;
import com.allefen.setup.SetupScreens;
import com.allefen.ui.PadTestBase;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Reset (in India): once confirmed, the rooms and remotes are gone and the app goes back to its
 * setup splash; a setup by taps in the same run, still in India, then ends on the guide of the new
 * room, whose pad works, and a restart keeps the room in its country with its guide.
 */
public class ResetAppTest extends AppTestBase {

    @Test
    public void resetReturnsToTheSplashAndSetupAgainEndsOnTheGuide() throws Exception {
        AppFixture.roomWithTvAndBox(CountryCode.IN, "110001", "IN-CABLE", "Living room", "Samsung",
                AppFixture.TV_CODESET, "Motorola", AppFixture.BOX_CODESET);
        Activity guide = AppFixture.launch();
        menu(guide, ViewIds.menu_settings);
        Activity settings = follow(guide);
        tap(settings, "Reset app");
        press(dialog(), 0);

        // the remotes and the guide's rooms are gone
        assertFalse(ControlManager.hasControls());
        assertTrue(ContentRoomManager.getUser() == null || !ContentRoomManager.getUser().hasRooms());
        SetupScreens screens = new SetupScreens();
        assertEquals(CountrySetupSplashActivity.class, screens.follow().getClass());

        // the TV, the guide of Delhi (the country is not asked again), no box
        screens.click("Start(3)");
        screens.click("Samsung");
        screens.click("Test");
        screens.click("Yes");
        screens.select(ViewIds.regions, "Delhi");
        screens.click("Delhi Cable");
        screens.click("Skip");
        screens.click("Done");
        assertEquals(BaseActivity.class, screens.click("Later").getClass());
        assertEquals(1, ControlManager.instance.getRooms().size());
        RoomControl room = ControlManager.instance.getCurrentRoom();
        assertEquals("IN-CABLE", ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());

        // the room's pad: its TV's keys reach the TV
        screens.click(ViewIds.mini_remote_icon);
        assertTrue(screens.texts().contains(room.getRoomData().getName()));
        Activity pad = screens.click("TV");
        pad.getWindow().getDecorView().findViewWithTag("Mute").performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        assertEquals(PadTestBase.TV_MUTE, sent.get(sent.size() - 1).code);

        // the room, its country and its guide outlive the app's process
        AppFixture.restart();
        assertEquals(CountryCode.IN, Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        assertEquals(BaseActivity.class, AppFixture.launch().getClass());
        assertEquals(room.getRoomData().getId(), ControlManager.instance.getCurrentRoom().getRoomData().getId());
        assertEquals("IN-CABLE", ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());
    }
}
