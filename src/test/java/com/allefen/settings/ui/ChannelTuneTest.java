package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.allefen.SmartIr;
import com.allefen.ui.ViewIds;
import com.allefen.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Channel tune test: the box is sent the lineup's channel digits and Enter; a "no" moves on to
 * the next key delay, which is kept for the room's tuning.
 */
public class ChannelTuneTest extends AppTestBase {

    // codeset 2001's "4", "5" and "Enter": channel 45 is a third of the way into the lineup's seven
    private static final List<String> CHANNEL_45 = Arrays.asList(
            "96,24,24,48,24,48,24,24", "96,24,24,48,24,48,24,48", "96,24,24,48,48,24,48,24");

    @Test
    public void channelDigitsAreSentAtEachDelay() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Channel tune test", ViewIds.edit_btn);
        assertTrue(texts(settings).contains("Try 1"));

        assertEquals(CHANNEL_45, tune(settings));
        assertTrue(texts(settings).contains("Did your TV tune to channel 45?"));
        tap(settings, ViewIds.no_btn);
        assertEquals(200, PrefsUtils.getInt(settings, "custom_delay"));
        assertEquals(CHANNEL_45, tune(settings));
    }

    /** Taps the tune button of the page in front and returns the codes the emitter sends. */
    private static List<String> tune(Activity settings) throws InterruptedException {
        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        ViewPager pages = (ViewPager) settings.findViewById(ViewIds.test_btn_viewpager);
        pages.findViewWithTag("btnView" + pages.getCurrentItem()).findViewById(ViewIds.tune_channel_btn).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() < before + 3 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        AppFixture.settle();
        List<String> codes = new ArrayList<>();
        for (SmartIr.Transmission sent : emitter.getTransmitted().subList(before, emitter.getTransmitted().size())) {
            codes.add(sent.code);
        }
        return codes;
    }
}
