package com.allefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Schedule dates: ISO 8601 parsing in its forms, half-hour slots, the local key form. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void parsesIsoForms() {
        long t = 1488393000000L; // 2017-03-01T18:30:00Z
        assertEquals(t, DateUtils.parseDate("2017-03-01T18:30:00Z").getTime());
        assertEquals(t + 250, DateUtils.parseDate("2017-03-01T18:30:00.250Z").getTime());
        assertEquals(t, DateUtils.parseDate("2017-03-02T00:00:00+05:30").getTime());
        assertNull(DateUtils.parseDate("01/03/2017 18:30"));
        assertNull(DateUtils.parseDate(null));
        assertEquals(new Date(t), DateUtils.parseDate(DateUtils.formatDate(new Date(t))));
    }

    @Test
    public void truncatesToTheHalfHour() {
        Calendar cal = new GregorianCalendar(2017, Calendar.MARCH, 1, 14, 47, 12);
        cal.set(Calendar.MILLISECOND, 345);
        assertEquals(new GregorianCalendar(2017, Calendar.MARCH, 1, 14, 30, 0).getTime(), DateUtils.truncateToHalfHour(cal.getTime()));
        cal.set(Calendar.MINUTE, 29);
        assertEquals(new GregorianCalendar(2017, Calendar.MARCH, 1, 14, 0, 0).getTime(), DateUtils.truncateToHalfHour(cal.getTime()));
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        assertEquals(cal.getTime(), DateUtils.truncateToHalfHour(cal.getTime()));
    }

    @Test
    public void normalizesTheLocalFormToIso() throws ParseException {
        Date local = new GregorianCalendar(2017, Calendar.MARCH, 1, 18, 30, 0).getTime();
        String key = DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(local);
        assertEquals("2017-03-01 18:30:00", key);
        assertEquals(local, DateUtils.parseDate(DateUtils.normalizeDateString(key)));
    }
}
