package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.allefen.analytics.AnalyticsTracker;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        JsonObject click = null;
        for (String stream : new String[]{"events_json", "events_json_batch"}) {
            for (JsonObject record : AppFixture.cloud().records(stream)) {
                JsonElement data = new JsonParser().parse(record.get("Data").getAsString());
                JsonArray events = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
                if (data.isJsonObject())
                    events.add(data);
                for (JsonElement event : events) {
                    if (event.getAsJsonObject().get("eventid").getAsInt() == 255)
                        click = event.getAsJsonObject();
                }
            }
        }
        assertTrue(String.valueOf(click), click != null && click.has("carousel"));
        assertEquals(args.getString("title"), click.get("carousel").getAsString());
        assertEquals(args.getString("tabName"), click.get("name").getAsString());
    }
}
