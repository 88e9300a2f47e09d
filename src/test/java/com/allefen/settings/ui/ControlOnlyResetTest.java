package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allefen.common.CountryCode;
import com.allefen.control.ControlManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.CountrySetupSplashActivity;
import com.allefen.setup.SetupScreens;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Reset in a country without TV guides (a class of its own: the app's statics outlive a test in
 * the same process): the room and its TV are gone at once, the splash opens once, and a setup by
 * taps ends on the pad of the new room alone, which a restart keeps in its country.
 */
@Config(qualifiers = "w360dp-h800dp")
public class ControlOnlyResetTest extends AppTestBase {

    @Test
    public void resetDropsTheRoomAndSetupAgainEndsOnThePad() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.deviceTypesOfControlOnlyRoom();
        screens.click("Done");
        Activity settings = screens.click(ViewIds.overflow_menu_btn);
        tap(settings, "Reset app");
        press(dialog(), 0);

        assertTrue(ControlManager.instance.getRooms().isEmpty());
        assertNull(ControlManager.instance.getCurrentRoom());
        ShadowApplication app = shadowOf(settings.getApplication());
        Intent splash = app.getNextStartedActivity();
        assertEquals(CountrySetupSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertNull(app.getNextStartedActivity());

        // the splash, as the system starts it; Kenya's TV brands, the TV tested, the device types
        settings.startActivity(splash);
        screens.follow();
        screens.click("Start(3)");
        screens.click("LG");
        screens.click("Test");
        screens.click("Yes");
        assertEquals(ControlPadActivity.class, screens.click("Done").getClass());
        assertEquals(1, ControlManager.instance.getRooms().size());

        // the room and its country outlive the app's process
        AppFixture.restart();
        assertEquals(CountryCode.KE, Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        assertEquals(ControlPadActivity.class, AppFixture.launch().getClass());
        assertEquals(1, ControlManager.instance.getRooms().size());
    }
}
