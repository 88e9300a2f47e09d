package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.ui.ViewIds;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppTestBase;

/** Room overview: a device's edit icon opens its details, whose learn row lists the device's keys to learn. */
public class DeviceDetailTest extends AppTestBase {

    @Test
    public void editIconOpensTheDeviceDetails() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Samsung TV", ViewIds.edit_icon);
        List<String> shown = texts(settings);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Brand", "Samsung", "Edit IR codes")));

        tap(settings, "Learn");
        shown = texts(settings);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Power", "Volume_Up", "Learn a new code")));
    }
}
