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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Inputs and volume: the box chosen as the activity's volume device gets the volume keys. */
public class VolumeDeviceTest extends AppTestBase {

    @Test
    public void chosenVolumeDeviceTakesTheVolumeKeys() throws Exception {
        Activity settings = open();
        // the TV has the volume: the key sends its Volume_Up of codeset 1001
        assertEquals(Arrays.asList("169,168,21,63,21,21,21,63"), volumeUp(settings));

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
        // the box has no volume code: the key no longer reaches the TV
        assertEquals(Arrays.asList(), volumeUp(settings));
    }

    /** Presses the phone's volume-up key and returns the codes the emitter sends. */
    private static List<String> volumeUp(Activity screen) throws InterruptedException {
        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        screen.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<String> codes = new ArrayList<>();
        for (SmartIr.Transmission sent : emitter.getTransmitted().subList(before, emitter.getTransmitted().size())) {
            codes.add(sent.code);
        }
        return codes;
    }
}
