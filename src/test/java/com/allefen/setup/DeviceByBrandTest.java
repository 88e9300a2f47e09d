package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A further device picked from the device-type list: a brand without codes is told so; another's
 * power code is tested on the IR emitter and the device joins the room with the TV.
 */
@Config(qualifiers = "w360dp-h800dp")
public class DeviceByBrandTest extends AppTestBase {

    @Test
    public void dvdPlayerOfABrandWithCodesIsTestedAndSaved() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.click("United States");
        screens.click("Kenya");
        screens.waitFor("Done");
        screens.click("DVD player");

        screens.click("Denon");
        screens.click("Next");
        assertTrue(screens.texts().contains("No codes found"));
        ShadowDialog.getLatestDialog().onBackPressed();

        screens.click("Pioneer");
        screens.click("Next");
        assertTrue(screens.texts().contains("Press the button. Did your Pioneer DVD player turn off or on?"));
        screens.click(ViewIds.test_pw_btn_large_view);
        List<com.allefen.SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        assertEquals("120,60,30,30,30,90,30,30", sent.get(sent.size() - 1).code);
        assertEquals(ControlPadActivity.class, screens.click("Yes").getClass());

        ActivityControl dvd = ControlManager.instance.getCurrentRoom().getCurrentActivity();
        Device2 player = dvd.getDevice(1);
        assertEquals("Pioneer", player.getBrand());
        assertEquals(3, player.getData().getDeviceType());
        assertEquals(3001, player.getId());
        assertEquals("Samsung", dvd.getDevice(0).getBrand());
    }
}
