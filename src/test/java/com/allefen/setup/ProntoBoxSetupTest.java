package com.allefen.setup;

import static org.junit.Assert.assertEquals;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.main.BaseActivity;

import com.colorfy.pronto.Device;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import tv.peel.app.AppTestBase;

/**
 * A Pronto first run (a class of its own, as the content's user outlives a test): after the TV's
 * test, "Set up my box" and the box's test end the setup on the guide, with both devices in the
 * room, and the blaster is not asked for a second time.
 */
public class ProntoBoxSetupTest extends AppTestBase {

    private final Device blaster = new Device(UUID.randomUUID(), "Den Pronto");

    @Test
    public void boxPathEndsOnTheGuideWithoutThePronto() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(blaster);
        screens.testTvOverPronto();
        screens.click("Yes");
        screens.click("Set up my box");
        screens.click("Motorola");
        screens.click("Next");
        screens.click("Channel");
        assertEquals(2, blaster.getSentCodes().size());
        assertEquals(BaseActivity.class, screens.click("Yes").getClass());

        List<String> brands = new ArrayList<>();
        for (Device2 device : ControlManager.instance.getRoomDevices(ControlManager.instance.getCurrentRoom())) {
            brands.add(device.getBrand());
        }
        assertEquals(Arrays.asList("Samsung", "Motorola"), brands);
    }
}
