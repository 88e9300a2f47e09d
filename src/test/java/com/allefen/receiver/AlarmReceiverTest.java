package com.allefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.DateFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A pushed reminder with its display and expiry times: the display alarm posts the reminder
 * notification, the expiry alarm (AlarmReceiver) takes it down.
 */
public class AlarmReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushedReminderIsShownAtItsTimeAndTakenDownWhenItExpires() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.launch();
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("type", "Reminder").putExtra("showid", "sh4").putExtra("episodeid", "sh4")
                .putExtra("title", "The Long Night").putExtra("message", "On Premium Movies")
                .putExtra("display_time", DateFormatter.formatServerDate(now + 60000L))
                .putExtra("expire_time", DateFormatter.formatServerDate(now + 3600000L)));
        AppFixture.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // the display time first
        ShadowAlarmManager.ScheduledAlarm display = alarms.getScheduledAlarms().get(0);
        ShadowAlarmManager.ScheduledAlarm expiry = alarms.getScheduledAlarms().get(1);
        assertEquals(LocalNotificationReceiver.class.getName(),
                shadowOf(display.operation).getSavedIntent().getComponent().getClassName());
        display.operation.send();
        AppFixture.settle();
        assertEquals("The Long Night", notifications.getNotification(7334).extras.getString("android.title"));

        assertEquals(AlarmReceiver.class.getName(), shadowOf(expiry.operation).getSavedIntent().getComponent().getClassName());
        expiry.operation.send();
        AppFixture.settle();
        assertNull(notifications.getNotification(7334));
    }
}
