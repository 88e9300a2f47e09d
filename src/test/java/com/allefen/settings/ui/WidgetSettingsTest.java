package com.allefen.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import tv.peel.widget.WidgetService;

/** The always-on remote switch: stored, its visibility hours scheduled, its service started and stopped. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {

    private Application context;
    private ShadowAlarmManager alarms;
    private ShadowApplication app;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        app = shadowOf(context);
        // the user let the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void alwaysOnSwitchSchedulesItsHoursAndStartsThenStopsTheWidget() {
        // visible from 18:00 (index 2) to 22:00 (index 3)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("range_min_index", 2).putInt("range_max_index", 3).apply();

        WidgetSettings.toggleWidget(context, true);

        assertTrue(WidgetSettings.isRemoteWidgetEnabled());
        assertEquals(2, alarms.getScheduledAlarms().size());
        Intent started = app.getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
        long now = System.currentTimeMillis();
        boolean inRange = WidgetSettings.getTriggerTimeMillis(2) <= now && WidgetSettings.getTriggerTimeMillis(3) > now;
        assertEquals(inRange ? "always_on_start" : "always_on_end", started.getAction());

        WidgetSettings.toggleWidget(context, false);

        assertFalse(WidgetSettings.isRemoteWidgetEnabled());
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(WidgetService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
