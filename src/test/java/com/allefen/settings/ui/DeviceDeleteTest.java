package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Room overview: a device deleted there leaves the overview and the saved room. */
public class DeviceDeleteTest extends AppTestBase {

    @Test
    public void deletedDeviceIsGone() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Motorola Cable / satellite box", ViewIds.delete_icon);
        press(dialog(), 0);

        assertTrue(texts(settings).contains("Remotes"));
        assertFalse(texts(settings).contains("Motorola Cable / satellite box"));
        AppFixture.restart();
        for (Device2 device : ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())) {
            assertFalse("Motorola".equals(device.getData().getBrand()));
        }
    }
}
