package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.SmartIr;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.main.BaseActivity;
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
 * Reset: once confirmed, the rooms and remotes are gone and the app goes back to its setup splash;
 * a setup by taps in the same run then ends on the guide of the new room, whose pad works.
 */
public class ResetAppTest extends AppTestBase {

    @Test
    public void resetReturnsToTheSplashAndSetupAgainEndsOnTheGuide() throws Exception {
        Activity settings = open();
        tap(settings, "Reset app");
        press(dialog(), 0);

        // the remotes and the guide's rooms are gone
        assertFalse(ControlManager.hasControls());
        assertTrue(ContentRoomManager.getUser() == null || !ContentRoomManager.getUser().hasRooms());
        SetupScreens screens = new SetupScreens();
        assertEquals(CountrySetupSplashActivity.class, screens.follow().getClass());

        // the TV, the guide of zip 10001, no box
        assertEquals(BaseActivity.class, screens.tvWithoutBoxFromSplash().getClass());
        assertEquals(1, ControlManager.instance.getRooms().size());
        RoomControl room = ControlManager.instance.getCurrentRoom();
        assertEquals("NY-CABLE", ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());

        // the room's pad: its TV's keys reach the TV
        screens.click(ViewIds.mini_remote_icon);
        assertTrue(screens.texts().contains(room.getRoomData().getName()));
        Activity pad = screens.click("TV");
        pad.getWindow().getDecorView().findViewWithTag("Mute").performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        assertEquals(PadTestBase.TV_MUTE, sent.get(sent.size() - 1).code);
    }
}
