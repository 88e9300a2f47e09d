package com.allefen.setup;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.control.IrCodesetManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;

import com.colorfy.pronto.Device;

import org.junit.Test;

import java.util.UUID;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The TV setup on a paired Pronto blaster: the first fetch of the brand's power codes fails, and
 * the codes the retry with Power finds (as a projector's does) are tested through the blaster.
 */
public class ProntoPowerRetryTest extends AppTestBase {

    @Test
    public void powerCodesOfTheRetryAreTestedOverTheBlaster() throws Exception {
        Device blaster = new Device(UUID.randomUUID(), "Pronto Blaster");
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(blaster);
        screens.click("Next");
        screens.click("Samsung");
        // the cloud can't be reached: the first fetch fails
        Settings2.set(AppSettings.CLOUD_URL, "http://127.0.0.1:1");
        PeelCloud.reset();
        screens.click(ViewIds.tvlist_next_btn);
        screens.click("OK");
        AppFixture.cloud().pointApp();

        DeviceSetupFragment fragment = (DeviceSetupFragment) ((FragmentActivity) screens.front()).getSupportFragmentManager()
                .findFragmentById(ViewIds.content);
        IrCodesetManager.fetchPossibleIrByFuncName("Power", fragment.deviceType, fragment.tvBrand.getId(), CountryCode.US,
                new PowerCodesetRetryCallback(new PowerCodesetCallback(fragment, 1, CountryCode.US), 1));
        screens.follow();
        screens.click(ViewIds.test_pw_btn_large_view);
        assertEquals(1, blaster.getSentCodes().size());
    }
}
