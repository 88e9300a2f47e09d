package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.allefen.SmartIr;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Inputs: stepping through the TV's inputs sends each to the TV; the one confirmed is the input
 * the activity switches the TV to, saved with the room.
 */
public class InputSelectTest extends AppTestBase {

    @Test
    public void confirmedInputIsSaved() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        assertTrue(texts(settings).contains("Tap to set up inputs"));
        tap(settings, "Watch Watch TV");
        tap(settings, "Samsung TV input");
        tap(settings, ViewIds.btnNext);

        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        ViewPager inputs = (ViewPager) settings.findViewById(ViewIds.test_btn_viewpager);
        inputs.findViewWithTag("btnView0").findViewById(ViewIds.test_other_btn_large_view).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // the TV's first input of codeset 1001, HDMI2
        assertEquals("169,168,21,63,63,63,63,21", emitter.getTransmitted().get(before).code);
        tap(settings, ViewIds.yes_btn);
        assertTrue(texts(settings).contains("Input 1"));
        tap(settings, ViewIds.action_btn);
        assertFalse(texts(settings).contains("Tap to set up inputs"));

        AppFixture.restart();
        ActivityControl watchTv = ControlManager.instance.getCurrentRoom().getActivities()[0];
        assertEquals("HDMI2", watchTv.getInput(watchTv.getDevice(0)));
    }
}
