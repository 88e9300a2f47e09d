package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.allefen.ads.AdScreens;
import com.allefen.analytics.AnalyticsTracker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** A ribbon's view-all from the start (beside ContentWallFragmentTest, whose app a second start would clash with). */
public class ViewAllAnalyticsTest extends AppTestBase {

    /** The view-all click is logged with the ribbon's title as its carousel and the tab's name as its name. */
    @Test
    public void viewAllLogsTheRibbonAndTheTab() throws Exception {
        Activity home = HomeScreen.start();
        home.findViewById(ViewIds.promo_image_right).performClick();
        Bundle args = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBundleExtra("bundle");

        AnalyticsTracker.getInstance().flush();
        AppFixture.settle();
        List<JsonObject> clicks = AdScreens.events(255);
        JsonObject click = clicks.isEmpty() ? null : clicks.get(clicks.size() - 1);
        assertTrue(String.valueOf(click), click != null && click.has("carousel"));
        assertEquals(args.getString("title"), click.get("carousel").getAsString());
        assertEquals(args.getString("tabName"), click.get("name").getAsString());
    }
}
