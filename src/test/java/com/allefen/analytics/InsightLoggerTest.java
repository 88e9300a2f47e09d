package com.allefen.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ThreadManager;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloud.CloudServer;

/** Analytics events reach the cloud's Kinesis stream: single events at once, batch events on flush. */
@RunWith(RobolectricTestRunner.class)
public class InsightLoggerTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        Settings2.set(AppSettings.APP_CONTEXT, RuntimeEnvironment.getApplication());
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.US);
        server = CloudServer.start();
        server.pointApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JsonObject> awaitRecords(String stream) throws InterruptedException {
        for (int i = 0; i < 500 && server.records(stream).isEmpty(); i++) {
            Thread.sleep(20);
        }
        return server.records(stream);
    }

    @Test
    public void eventIsPostedToEventsStream() throws Exception {
        new AnalyticsEvent(105).setContextId(100).setScreen("guide").send();

        List<JsonObject> records = awaitRecords("events_json");
        assertEquals(1, records.size());
        JSONObject data = new JSONObject(records.get(0).get("Data").getAsString());
        assertEquals(105, data.getInt("eventid"));
        assertEquals("guide", data.getString("screen"));
        assertTrue(data.has("sessionid") && data.has("deviceid"));
    }

    @Test
    public void batchEventWaitsForFlush() throws Exception {
        new AnalyticsEvent(224).setContextId(151).send();
        assertTrue(server.records("events_json").isEmpty());

        AnalyticsTracker.getInstance().flush();
        List<JsonObject> records = awaitRecords("events_json_batch");
        JSONArray batch = new JSONArray(records.get(0).get("Data").getAsString());
        assertEquals(224, batch.getJSONObject(0).getInt("eventid"));
        assertTrue(server.records("events_json").isEmpty());
    }
}
