package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** An Apple TV picked as the streaming player: the unpair tip, then Next unpairs it by IR and saves it. */
@Config(qualifiers = "w360dp-h800dp")
public class AppleTvSetupTest extends AppTestBase {

    @Test
    public void appleTvIsUnpairedByIrAndJoinsTheRoom() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.deviceTypesOfControlOnlyRoom();
        screens.click("Streaming player");
        screens.click("Apple");
        screens.click("Next");
        assertTrue(screens.texts().contains("Set up your Apple TV"));
        screens.click("Next");

        List<com.allefen.SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        // the Unpair code of codeset 6001
        assertEquals("172,86,22,64,22,22,22,64", sent.get(sent.size() - 1).code);
        assertTrue(screens.texts().contains("Your device is set up"));
        ActivityControl streaming = ControlManager.instance.getCurrentRoom().getCurrentActivity();
        Device2 appleTv = streaming.getDevice(1);
        assertEquals("Apple", appleTv.getBrand());
        assertEquals(6, appleTv.getData().getDeviceType());
        assertEquals("Samsung", streaming.getDevice(0).getBrand());
    }
}
