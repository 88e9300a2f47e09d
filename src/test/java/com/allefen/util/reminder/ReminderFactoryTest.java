package com.allefen.util.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.content.user.User;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.receiver.LocalNotificationReceiver;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** A reminder set through the app's reminder manager: the row, the alarm five minutes early, the cancel. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFactoryTest {

    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ReminderFactory.reset();
        // reminders are set once setup has made the user
        ContentRoomManager.setUser(new User("123", new Bundle()));
    }

    @Test
    public void reminderSetsAlarmFiveMinutesBeforeAiringAndCancelRemovesIt() {
        // two hours ahead, on a whole minute
        long start = (System.currentTimeMillis() / 60000L + 120) * 60000L;
        Date startDate = new Date(start);
        Schedule schedule = new Schedule("KQED", "9", DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(startDate),
                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(startDate), "01:00:00", null);
        ProgramDetails program = new ProgramDetails("EP001", "SH001", "Nova", "Nova: Ice", "Series",
                null, null, null, "1", null, "1", null, null);
        ProgramAiring airing = new ProgramAiring("EP001", schedule, program);

        ReminderManager manager = ReminderFactory.getInstance();
        assertTrue(manager instanceof LocalReminder);
        manager.scheduleReminder(airing, null, 0, false, null);

        assertEquals(ReminderType.REMINDER_LOCAL, manager.queryReminder(airing, false));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(start - 300000L, alarm.getTriggerAtMs());
        assertEquals(LocalNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        manager.setReminder(airing, ReminderType.REMINDER_LOCAL, false, null);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void reminderListCompletesOnceWhenAProgramIsGoneFromTheServer() {
        // the only reminder's program is no longer known to the server, which answers 404
        final List<Boolean> completions = new ArrayList<>();
        AsyncCallback<Object> callback = new AsyncCallback<Object>() {
            @Override
            public void complete(boolean success, Object reminders, String message) {
                completions.add(success && reminders != null);
            }
        };
        new ProgramDetailsCallback(ReminderFactory.getInstance(), callback, new ArrayList<>(), new AtomicInteger(0),
                Collections.singletonList("EP404"), new AtomicInteger(1), new AtomicInteger(0), null, null,
                new HashMap<>(), new ConcurrentHashMap<>(), new ArrayList<>())
                .onResponse(null, Response.<ProgramDetails>error(404, ResponseBody.create(null, "")));

        // the list is still built, and reported once
        assertEquals(Collections.singletonList(true), completions);
    }
}
