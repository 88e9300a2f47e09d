package com.allefen.util;

import static org.junit.Assert.assertEquals;

import com.allefen.epg.model.client.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The date strings reminders are stored under must read back as the same moment: the alarm time
 * of a reminder and the airing it belongs to are found again from them.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    /** 2026-12-16 20:30:15 UTC */
    private static final long T = 1797453015000L;

    @Test
    public void reminderTimesReadBackAsTheSameSecond() {
        // start_time column / displayTime of a local reminder
        assertEquals(T, DateFormatter.parseDate(DateFormatter.formatDate(T)).getTime());
        // display_time of a push or a reminder bundle
        assertEquals(T, DateFormatter.parseServerDate(DateFormatter.formatServerDate(T)).getTime());
        assertEquals(DateFormatter.formatDate(T), DateFormatter.reformatServerDate(DateFormatter.formatServerDate(T)));
    }

    @Test
    public void scheduleStartAndDurationReadBack() {
        Date start = new Date(T);
        Schedule schedule = new Schedule("KQED", "9", DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(start),
                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(start),
                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(90 * 60000L), null);
        assertEquals(T, schedule.getStartTime().getTime());
        assertEquals(90 * 60000L, schedule.getDurationMillis());
    }
}
