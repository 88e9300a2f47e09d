package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;

import com.allefen.content.model.ProgramAiring;
import com.allefen.live.LocalReminderProvider;
import com.allefen.receiver.LocalNotificationReceiver;
import com.allefen.ui.ReminderDialogFragment;
import com.allefen.ui.ViewIds;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.UserCloudSync;
import com.allefen.util.reminder.LocalReminder;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ScheduleReminder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A user without a cloud session (set up offline) keeps a reminder set from the show card on the
 * device, with its alarm five minutes ahead; the alarm posts the reminder notification with the
 * show and its start time, whose tap opens the show's card; tapping a set reminder again removes its
 * record and alarm. Once the user gets a session,
 * reminders go to the cloud.
 */
public class LocalReminderTest extends AppTestBase {

    @Test
    public void localReminderAlarmPostsTheNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setup without the cloud keeps the device's own user
        AwaitedCallback<Void> user = new AwaitedCallback<>();
        UserCloudSync.syncUser(app, false, user);
        user.await(20);
        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.launch();
        assertTrue(ReminderFactory.getInstance() instanceof LocalReminder);

        ShowDetailFragment card = ShowCardTest.openCard("sh4");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // a reminder set and tapped off again leaves neither its record nor its alarm
        tapReminder(card, card.cardHelper.airings.get(1));
        assertEquals(1, alarms.getScheduledAlarms().size());
        tapReminder(card, card.cardHelper.airings.get(1));
        assertEquals(0, alarms.getScheduledAlarms().size());
        try (Cursor rows = app.getContentResolver().query(LocalReminderProvider.contentUri, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }

        ProgramAiring next = card.cardHelper.airings.get(0);
        tapReminder(card, next);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(next.getSchedule().getStartTime().getTime() - 300000L, alarm.getTriggerAtMs());
        // the alarm goes off
        assertEquals(LocalNotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        alarm.operation.send();
        AppFixture.settle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(7334);
        String time = DateFormat.getTimeFormat(app).format(next.getSchedule().getStartTime());
        assertEquals(Arrays.asList("The Long Night", "The Long Night", "Starting at " + time), texts(posted));
        // its tap opens the program's card
        assertEquals("peel://tunein/sh4", shadowOf(posted.contentIntent).getSavedIntent().getDataString());

        // once the user gets a cloud session, reminders go to the cloud
        user = new AwaitedCallback<>();
        UserCloudSync.syncUser(app, true, user);
        user.await(20);
        assertTrue(ReminderFactory.getInstance() instanceof ScheduleReminder);
    }

    /** Taps the airing's reminder icon on the card and closes the confirmation it opens. */
    static void tapReminder(ShowDetailFragment card, ProgramAiring airing) {
        View row = ShowCardTest.cardView(card, UpcomingCard.class).findViewWithTag(airing);
        row.findViewById(ViewIds.reminder_icon).performClick();
        AppFixture.settle();
        ReminderDialogFragment dialog = (ReminderDialogFragment) card.getActivity().getSupportFragmentManager()
                .findFragmentByTag("dialog");
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppFixture.settle();
        }
    }

    static List<String> texts(Notification notification) {
        return AppFixture.appliedTexts(notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication())));
    }
}
