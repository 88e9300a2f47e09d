package com.allefen.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.allefen.main.BaseActivity;
import com.allefen.ui.ViewIds;

import com.colorfy.pronto.Device;
import com.colorfy.pronto.IRCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppTestBase;

/**
 * A Pronto first run with the satellite provider (a class of its own, as the content's user outlives
 * a test): "Set up my box" takes the provider's box brand at once, and the box's Channel_Up on the pad
 * goes out through the blaster.
 */
public class ProntoSatelliteBoxTest extends AppTestBase {

    @Test
    public void providersBoxIsTakenAndItsChannelUpGoesOut() throws Exception {
        Device blaster = new Device(UUID.randomUUID(), "Shed Blaster");
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(blaster, "Sky Dish");
        screens.testTvOverPronto();
        screens.click("Yes");
        // the brand's one codeset needs no test: the guide follows
        assertEquals(BaseActivity.class, screens.click("Set up my box").getClass());
        screens.click("Later");
        screens.click(ViewIds.mini_remote_icon);
        screens.front().getWindow().getDecorView().findViewWithTag("Channel_Up").performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // after the TV's test code, Orbiter's Channel_Up (112,56,28,28,28,84,28,84)
        List<IRCode> sent = blaster.getSentCodes();
        assertEquals(2, sent.size());
        assertArrayEquals(new int[]{112, 28, 28, 28}, sent.get(1).getPulses());
        assertArrayEquals(new int[]{56, 28, 84, 84}, sent.get(1).getSilences());
    }
}
