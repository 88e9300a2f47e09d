package com.allefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A pushed reminder whose display time is written the way the cloud writes its dates (ISO 8601
 * in UTC, "2026-12-16T20:30:00.000Z") gets its alarm at that time.
 */
public class PushedReminderTimeTest extends AppTestBase {

    @Test
    public void isoDisplayTimeOfAPushSetsTheReminderAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AppFixture.settle();
        long at = (System.currentTimeMillis() / 1000 + 60) * 1000;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("type", "Reminder").putExtra("showid", "sh4").putExtra("episodeid", "sh4")
                .putExtra("title", "The Long Night").putExtra("message", "On Premium Movies")
                .putExtra("display_time", iso.format(new Date(at))));
        AppFixture.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(at, alarms.getScheduledAlarms().get(0).triggerAtTime);
    }
}
