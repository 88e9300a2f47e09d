package com.allefen.common;

import com.allefen.util.Logger2;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the cloud schedules: ISO 8601 strings, half-hour guide slots, and the local
 * "yyyy-MM-dd HH:mm:ss" form that reminder keys and analytics use.
 */
public final class DateUtils {

    private static final String TAG = DateUtils.class.getName();

    public static final ThreadLocal<SimpleDateFormat> LOCAL_SIMPLE_DATE_FORMAT = new LocalSimpleDateFormatProvider();

    private DateUtils() {
    }

    /**
     * An ISO 8601 date-time ("2017-03-01T18:30:00Z", with or without millis or offset); null
     * after logging when the string does not parse.
     */
    public static Date parseDate(String date) {
        try {
            return ISO8601Utils.parse(date, new ParsePosition(0));
        } catch (Exception e) {
            Logger2.error(TAG, "unparsable date: " + date, e);
            return null;
        }
    }

    /**
     * The ISO 8601 UTC form that parseDate reads back.
     */
    public static String formatDate(Date date) {
        return ISO8601Utils.format(date);
    }

    /**
     * A time in the local simple form, as ISO 8601 UTC.
     */
    public static String normalizeDateString(String date) throws ParseException {
        return formatDate(LOCAL_SIMPLE_DATE_FORMAT.get().parse(date));
    }

    /**
     * The start of the half hour the date falls in: 14:47:12 gives 14:30:00.000.
     */
    public static Date truncateToHalfHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) < 30 ? 0 : 30);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
