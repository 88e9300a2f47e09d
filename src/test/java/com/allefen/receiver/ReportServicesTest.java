package com.allefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.allefen.analytics.AnalyticsTracker;
import com.allefen.util.GcmRegistrar;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The services the phone's ROM starts: the ping that registers for push and reports the device,
 * and the network and app reports, which reach the cloud's analytics streams.
 */
public class ReportServicesTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pingWithoutRegistrationReportsAndRegisters() throws Exception {
        AppFixture.settle();
        // the push registration made at the app's start has expired
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("onServerExpirationTimeMs", 0).commit();
        assertEquals("", GcmRegistrar.getRegistrationId(app));

        start(PingService.class, new Intent().putExtra("rom_region", "US"));

        assertTrue(GcmRegistrar.getRegistrationId(app).length() > 0);
        AnalyticsTracker.getInstance().flush();
        List<Integer> events = new ArrayList<>();
        for (JSONObject event : await(2, "events_json", "events_json_batch")) {
            events.add(event.getInt("eventid"));
        }
        assertTrue(events.toString(), events.contains(964) && events.contains(963));
    }

    @Test
    public void networkAndAppReportsReachTheSnifferStream() throws Exception {
        AppFixture.settle();
        start(NetworkInfoService.class, new Intent("nic"));
        start(NetworkInfoService.class, new Intent("bg_app_info").putExtra("bg_app_info_repeat", true));

        List<JSONObject> reports = await(2, "data_sniffer_android");
        assertEquals("nic", reports.get(0).getString("type"));
        assertTrue(reports.get(0).has("interfaces"));
        assertEquals("bg_app_info", reports.get(1).getString("type"));
        assertTrue(reports.get(1).getJSONArray("apps").toString().contains(app.getPackageName()));
        // the repeated app report sets the alarm of the next one
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertNotNull(next);
        Intent report = shadowOf(next.operation).getSavedIntent();
        assertEquals("bg_app_info", report.getAction());
        assertEquals(NetworkInfoService.class.getName(), report.getComponent().getClassName());
    }

    /** Starts the service as Android does and lets it and the app's threads finish. */
    private static void start(Class<? extends Service> service, Intent intent) {
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        AppFixture.settle();
    }

    /** The data of the records the streams got, once there are at least count of them. */
    private static List<JSONObject> await(int count, String... streams) throws Exception {
        List<JSONObject> data = new ArrayList<>();
        for (int i = 0; i < 500 && data.size() < count; i++) {
            Thread.sleep(20);
            data.clear();
            for (String stream : streams) {
                for (JsonObject record : AppFixture.cloud().records(stream)) {
                    String text = record.get("Data").getAsString();
                    if (text.startsWith("[")) {
                        org.json.JSONArray batch = new org.json.JSONArray(text);
                        for (int j = 0; j < batch.length(); j++) {
                            data.add(batch.getJSONObject(j));
                        }
                    } else {
                        data.add(new JSONObject(text));
                    }
                }
            }
        }
        return data;
    }
}
