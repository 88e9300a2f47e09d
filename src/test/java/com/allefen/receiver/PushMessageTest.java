package com.allefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Push messages as Android delivers them (the c2dm broadcast to the manifest's receivers): a GCM
 * message and an FCM data message become the same notification, an empty message none.
 */
public class PushMessageTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void gcmMessageIsShownAndAnEmptyOneIsNot() {
        AppFixture.settle();
        deliver(new Intent().putExtra("from", "sender"));
        assertTrue(notifications.getAllNotifications().isEmpty());

        deliver(new Intent().putExtra("title", "Tonight").putExtra("message", "Evening News at 8"));
        assertShown("Tonight", "Evening News at 8");
    }

    @Test
    public void fcmDataMessageIsShownAsGcmsIs() throws Exception {
        AppFixture.settle();
        // a high-priority message: Firebase's receiver starts the messaging service with it
        deliver(new Intent().putExtra("source", "fcm").putExtra("title", "Tonight").putExtra("message", "Evening News at 8")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        // the GCM receiver leaves it to Firebase
        assertTrue(notifications.getAllNotifications().isEmpty());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.google.firebase.MESSAGING_EVENT", start.getAction());
        Robolectric.buildService(FCMService.class, start).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000;
        while (notifications.getAllNotifications().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            AppFixture.settle();
        }
        assertShown("Tonight", "Evening News at 8");
    }

    /** The push service's broadcast, as GCM and FCM messages reach the app. */
    private void deliver(Intent message) {
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        AppFixture.settle();
    }

    private void assertShown(String title, String text) {
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
