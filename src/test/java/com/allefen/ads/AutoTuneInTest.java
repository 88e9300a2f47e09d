package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;
import tv.peel.app.IrPhoneApplication;

/**
 * The auto tune-in campaign (AUTO_TUNE_IN): with the guide's pick on, the pad's power-all key
 * turns the TV and the box on, asks the AUTO_TUNE_IN waterfall (PEEL) for the cloud's campaign
 * and tunes the box to the campaign's first station in the room's lineup (Sports One, 30).
 */
@Config(application = IrPhoneApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public class AutoTuneInTest extends AppTestBase {

    @Test
    public void powerAllTunesTheBoxToTheCampaignsChannel() throws Exception {
        Activity pad = AdScreens.pad();
        final int before = AppFixture.smartIr().getTransmitted().size();
        pad.getWindow().getDecorView().findViewWithTag("-1").performClick();
        // the box is tuned a second after the power keys
        AdScreens.pass(Duration.ofSeconds(3));
        assertTrue(AdScreens.settleUntil(() -> AdScreens.codesSince(before).contains(AdScreens.BOX_0)));

        List<String> codes = AdScreens.codesSince(before);
        assertTrue(codes.toString(), codes.indexOf(AdScreens.BOX_3) >= 0);
        assertEquals(AdScreens.BOX_0, codes.get(codes.indexOf(AdScreens.BOX_3) + 1));
        // batched events go out within ten seconds
        AdScreens.pass(Duration.ofSeconds(10));
        assertTrue(AdScreens.field(AdScreens.events(226, "adunittype", "AUTO_TUNE_IN"), "adprovider").contains("PEEL"));
        assertTrue(AdScreens.field(AdScreens.events(222, "type", "AUTO_TUNE_IN"), "provider").contains("PEEL"));
        List<JsonObject> tunes = AdScreens.events(251, "tunemode", "auto");
        assertEquals(Arrays.asList("SPRT"), AdScreens.field(tunes, "callsign"));
        assertEquals(Arrays.asList("30"), AdScreens.field(tunes, "channelnumber"));
    }
}
