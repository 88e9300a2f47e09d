package com.allefen.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.main.BaseActivity;
import com.allefen.ui.ViewIds;

import com.colorfy.pronto.Device;
import com.colorfy.pronto.IRCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppTestBase;

/**
 * A first run on a phone without IR: after the guide, the Pronto blaster in range is paired for
 * the room, and the TV's code test goes out through it. No asks first that the TV be on, then goes
 * to the next code; Yes on that one and Done on "Your TV is set up" keep the TV: the guide opens,
 * and the TV's power key on its remote sends the second code to the blaster.
 */
public class ProntoSetupTest extends AppTestBase {

    @Test
    public void blasterIsPairedAndSendsTheTvTestAndTheKeptTvsPower() throws Exception {
        Device blaster = new Device(UUID.randomUUID(), "Pronto Blaster");
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(blaster);
        assertTrue(ProntoManager.isProntoConfigured(RuntimeEnvironment.getApplication(),
                ControlManager.instance.getCurrentRoom().getRoomData().getId()));

        assertTrue(screens.texts().contains("Turn on your TV with its own remote, then tap Next."));
        screens.testTvOverPronto();
        assertEquals(1, blaster.getSentCodes().size());
        assertTrue(screens.texts().contains("Did your TV turn off or on?"));

        screens.click("No");
        screens.click("Is your TV on?");
        screens.click(ViewIds.test_pw_btn_large_view);
        screens.click("No");
        assertTrue(screens.texts().contains("Press button 2. Did your device respond?"));
        screens.click(ViewIds.test_pw_btn_large_view);
        screens.click("Yes");
        assertEquals(BaseActivity.class, screens.click("Done").getClass());
        screens.click("Later");
        screens.click(ViewIds.mini_remote_icon);
        // the TV's power key (tagged with its device's index)
        screens.front().getWindow().getDecorView().findViewWithTag("0").performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<IRCode> sent = blaster.getSentCodes();
        assertEquals(4, sent.size());
        assertFalse(Arrays.equals(sent.get(0).getPulses(), sent.get(2).getPulses()));
        assertArrayEquals(sent.get(2).getPulses(), sent.get(3).getPulses());
    }
}
