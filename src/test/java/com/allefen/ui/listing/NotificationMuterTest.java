package com.allefen.ui.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Muting a notification type from its dialog: no mute without a duration, a deadline for the
 * chosen one, and the app's unmute.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMuterTest {

    @Test
    public void dialogMutesForChosenDurationUntilAppUnmutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings2.set(AppSettings.APP_CONTEXT, activity.getApplication());
        ContentRoomManager.setUser(new User("123", new Bundle()));
        CheckBox box = new CheckBox(activity);
        box.setChecked(true);

        NotificationMuter.showMuteDialog(activity, "Reminders", "reminder_notification", box);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mute Reminders", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertFalse(NotificationMuter.isMuted(activity, "reminder_notification"));

        dialog.getListView().performItemClick(null, 1, 1);
        long before = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        long until = PrefsUtils.getLong(activity, "reminder_notification");
        // a week ahead (one hour either way for a daylight-saving change)
        assertTrue(Math.abs(until - before - 7L * 86400000L) <= 3660000L);
        assertFalse(dialog.isShowing());
        assertFalse(box.isChecked());
        assertFalse(NotificationMuter.isMuteExpired(activity, "reminder_notification"));

        NotificationMuter.unmuteNotification(activity, "reminder_notification", true);
        assertFalse(NotificationMuter.isMuted(activity, "reminder_notification"));
    }
}
