package com.allefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** A pushed reminder of a show that airs on the room's lineup soon becomes a tune-in notification. */
public class ReminderPushTest extends AppTestBase {

    @Test
    public void reminderOfAShowOnTheLineupOffersTuneIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFixture.roomWithTvAndBox("Living room");

        // Evening News airs on channel 4 this hour or the next
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("type", "Reminder").putExtra("showid", "sh1")
                .putExtra("title", "Evening News").putExtra("message", "Starts soon on channel 4"));
        AppFixture.settle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Evening News", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts soon on channel 4", notification.extras.getString(Notification.EXTRA_TEXT));
        List<String> texts = AppFixture.appliedTexts(notification.bigContentView.apply(app, new FrameLayout(app)));
        assertTrue(texts.toString(), texts.contains("Tune in") && texts.contains("Evening News"));
    }
}
