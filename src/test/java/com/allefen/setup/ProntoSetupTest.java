package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.ui.ViewIds;

import com.colorfy.pronto.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import tv.peel.app.AppTestBase;

/**
 * A first run on a phone without IR: after the guide, the Pronto blaster in range is paired for
 * the room, and the TV's code test goes out through it.
 */
public class ProntoSetupTest extends AppTestBase {

    @Test
    public void blasterIsPairedAndSendsTheTvTest() throws Exception {
        Device blaster = new Device(UUID.randomUUID(), "Pronto Blaster");
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(blaster);
        assertTrue(ProntoManager.isProntoConfigured(RuntimeEnvironment.getApplication(),
                ControlManager.instance.getCurrentRoom().getRoomData().getId()));

        assertTrue(screens.texts().contains("Turn on your TV with its own remote, then tap Next."));
        screens.click("Next");
        screens.click("Samsung");
        screens.click(ViewIds.tvlist_next_btn);
        screens.click(ViewIds.test_pw_btn_large_view);
        assertEquals(1, blaster.getSentCodes().size());
        assertTrue(screens.texts().contains("Did your TV turn off or on?"));
    }
}
