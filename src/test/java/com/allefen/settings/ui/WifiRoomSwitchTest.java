package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.allefen.control.ControlManager;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Wi-Fi auto room switch: a room linked to the phone's Wi-Fi becomes the current room, and is
 * the one the app opens on while on that Wi-Fi.
 */
public class WifiRoomSwitchTest extends AppTestBase {

    @Test
    public void roomLinkedToTheWifiIsChosen() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(home);

        Activity settings = open("Bedroom");
        assertEquals("Living room", ControlManager.instance.getCurrentRoom().getRoomData().getName());
        tap(settings, "Switch rooms by Wi-Fi");
        tap(settings, ViewIds.room_switch_toggle_layout);
        assertTrue(texts(settings).contains("On"));
        tap(settings, "Bedroom");
        assertTrue(texts(settings).toString(), texts(settings).contains("HomeNet"));
        assertEquals("Bedroom", ControlManager.instance.getCurrentRoom().getRoomData().getName());

        AppFixture.restart();
        assertEquals("Bedroom", ControlManager.instance.getCurrentRoom().getRoomData().getName());
    }
}
