package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ui.PadTestBase;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * Room overview: the box deleted there leaves the overview and the saved room; the TV of its
 * activity stays in the room and on the pad, and its power key still reaches the IR emitter.
 */
public class DeviceDeleteTest extends PadTestBase {

    @Test
    public void deletedBoxIsGoneAndTheTvStays() throws Exception {
        Activity settings = open();
        SettingsScreens.tap(settings, "Living room");
        tapInRow(settings, "Motorola Cable / satellite box", ViewIds.delete_icon);
        SettingsScreens.press(dialog(), 0);

        assertTrue(texts(settings).contains("Samsung TV"));
        assertFalse(texts(settings).contains("Motorola Cable / satellite box"));
        AppFixture.restart();
        List<String> brands = new ArrayList<>();
        for (Device2 device : ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())) {
            brands.add(device.getData().getBrand());
        }
        assertEquals(Arrays.asList("Samsung"), brands);

        openPadFromStart();
        assertTrue(AppFixture.texts(pad).contains("Watch TV"));
        press(key("0"));
        assertEquals(Arrays.asList(TV_POWER), awaitSent(1));
    }
}
