package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.colorfy.pronto.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.UUID;

import tv.peel.app.AppTestBase;

/**
 * Leaving the TV setup of the first room offers a reminder; the one asked for in an hour is an
 * alarm that posts the setup notification when it goes off.
 */
public class SetupReminderTest extends AppTestBase {

    @Test
    public void reminderInAnHourPostsTheSetupNotification() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startPairingPronto(new Device(UUID.randomUUID(), "Pronto Blaster"));
        screens.front().onBackPressed();
        screens.follow();
        assertTrue(screens.texts().contains("Your TV is not set up yet. Finish now, or get a reminder?"));
        screens.click("Remind me later");
        long asked = System.currentTimeMillis();
        screens.click("In an hour");

        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(3600, (alarm.triggerAtTime - asked) / 1000, 5);
        alarm.operation.send();
        long end = System.currentTimeMillis() + 10000;
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        while (posted.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            screens.follow();
            posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        }
        assertEquals("Finish setting up your remote", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your TV and box are a few taps away from working with your phone.",
                posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
