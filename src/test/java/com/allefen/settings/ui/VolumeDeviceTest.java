package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.allefen.SmartIr;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Inputs and volume: the box chosen as the activity's volume device gets the volume keys. */
public class VolumeDeviceTest extends AppTestBase {

    @Test
    public void chosenVolumeDeviceTakesTheVolumeKeys() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tap(settings, "Watch Watch TV");
        // the row under "Volume controlled on" shows the activity's volume device
        tap(settings, "Samsung TV");
        Dialog devices = dialog();
        tap(devices, "Motorola Cable / satellite box");
        press(devices, 0);
        tap(settings, ViewIds.action_btn);

        ActivityControl watchTv = ControlManager.instance.getCurrentRoom().getCurrentActivity();
        assertEquals("Motorola", watchTv.getDevice(0).getData().getBrand());
        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        settings.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = emitter.getTransmitted();
        assertEquals(before + 1, sent.size());
        // the box's Volume_Up of codeset 2001
        assertEquals("96,24,48,48,24,24,24,24", sent.get(before).code);
    }
}
