package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The interstitial (INTERSTITIAL): switching the guide's tabs opens its gate; the helper asks the
 * waterfall's first provider (Facebook) and on its no fill the backup (DFP). Each request clears
 * the loading flag, so a later switch opens the gate again.
 */
public class InterstitialAdTest extends AppTestBase {

    @Test
    public void tabSwitchAsksFacebookThenDfpAndReopensTheGate() throws Exception {
        Activity guide = AdScreens.guide();
        AdScreens.tab(guide, 1);
        // the first selection is the tabs coming up, not a switch
        assertTrue(interstitial(226).isEmpty());

        AdScreens.tab(guide, 0);
        assertEquals(Arrays.asList("fb-inter-1 FACEBOOK", "dfp-inter DFP"), interstitial(226));
        assertEquals(Arrays.asList("fb-inter-1 FACEBOOK", "dfp-inter DFP"), interstitial(223));
        assertEquals(Arrays.asList("No Fill", "No fill"), AdScreens.field(interstitialEvents(223), "message"));

        AdScreens.tab(guide, 1);
        assertEquals(4, interstitial(226).size());
    }

    private static List<JsonObject> interstitialEvents(int eventId) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : AdScreens.events(eventId)) {
            if (event.has("name") && event.get("name").getAsString().contains("inter"))
                events.add(event);
        }
        return events;
    }

    /** The ad unit and provider of each interstitial event of the id the sink received. */
    private static List<String> interstitial(int eventId) {
        List<String> units = new ArrayList<>();
        for (JsonObject event : interstitialEvents(eventId)) {
            units.add(event.get("name").getAsString() + " " + event.get("provider").getAsString());
        }
        return units;
    }
}
