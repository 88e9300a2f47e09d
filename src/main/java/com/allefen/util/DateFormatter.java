/*
 * Static date and time helpers built on SimpleDateFormat instances held in ThreadLocal fields, so
 * each thread formats with its own copy. Relative day labels compare a date with the current
 * calendar day through daysFromToday and take their words from the replaceable DAY_NAMES and
 * RELATIVE_DAY_NAMES arrays. The non-compact time methods share LOCALIZED_FORMAT and
 * CURRENT_LOCALE. When the default locale's display language differs from the one recorded for the
 * thread, they rebuild LOCALIZED_FORMAT from the caller's timeFormat in the default locale. The
 * parse and format wrappers log failures and return null.
 */
package com.allefen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormatter {
    private final static String TAG = DateFormatter.class.getName();
    public final static ThreadLocal<SimpleDateFormat> COMPACT_FORMAT = new CompactDateFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> HOURLY_FORMAT = new HourlyDateFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> DATE_TIME_PARSE_FORMAT = new DateTimeParseFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> DATE_ONLY_FORMAT = new DateOnlyFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> DATE_FORMAT_E = new SimpleDateFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> SERVER_DATETIME_FORMAT = new UtcDateFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> SHORT_DATE_FORMAT = new ShortDateFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> TIME_OF_DAY_FORMAT = new TimeOfDayFormatProvider();
    /**
     * Starts from TimeOfDayFormatThreadLocal and is replaced per thread when the default language
     * changes. While the language matches, the timeFormat arguments below are never read.
     */
    public final static ThreadLocal<SimpleDateFormat> LOCALIZED_FORMAT = new TimeOfDayFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> HOUR_MINUTE_FORMAT = new HourMinuteFormatProvider();

    public final static ThreadLocal<SimpleDateFormat> TWELVE_HOUR_FORMAT = new TwelveHourFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> DAY_NAME_FORMAT = new DayNameFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> GMT_COMPACT_FORMAT = new GmtCompactFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> MONTH_DAY_FORMAT = new MonthDayFormatProvider();
    public final static ThreadLocal<SimpleDateFormat> DAY_MONTH_YEAR_FORMAT = new DayMonthYearFormatThreadLocal();
    public final static ThreadLocal<SimpleDateFormat> WEEKDAY_LONG_FORMAT = new WeekdayLongFormatThreadLocal();
    /**
     * HTTP date format
     */
    public final static ThreadLocal<SimpleDateFormat> HTTP_DATE_FORMAT = new HttpDateFormatProvider();
    /**
     * 12-hour clock time with AM/PM marker
     */
    public final static SimpleDateFormat AM_PM_FORMAT = new SimpleDateFormat("hh:mm a", Locale.US);

    private final static String LOG_TAG = DateFormatter.class.getName();

    /**
     * Day names starting with Sunday for java.util.Calendar weekDay comparisons
     */
    public static String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday","Thursday", "Friday", "Saturday"};
    /**
     * These are used with the following methods:
     * getWeekDayLabels, getRelativeDayPrefix and getRelativeDayLabels
     */
    public static String[] RELATIVE_DAY_NAMES = {"Yesterday", "Today", "Tomorrow", "On Now"};

    /**
     * Per-thread record of the locale LOCALIZED_FORMAT was last rebuilt for. It starts as US, so
     * the first non-compact call on a thread whose default language is not English rebuilds the
     * format.
     */
    private static ThreadLocal<Locale> CURRENT_LOCALE = new UsLocaleProvider();

    /**
     * Needs seven entries, Sunday first, because indexes come from Calendar.DAY_OF_WEEK minus 1
     * and from modulo 7.
     */
    public static void setDayNames(String[] names) {
        DAY_NAMES = names;
    }

    /**
     * The methods here read indexes 0 to 2 (yesterday, today, tomorrow). The array reference is
     * stored as given.
     */
    public static void setRelativeDayNames(String[] names) {
        RELATIVE_DAY_NAMES = names;
    }

    /**
     * Get the day label and time string for a date.
     * @param dateOn
     * @return a two-element array with the day label and the time of day
     */
    public static String[] getRelativeDayLabels(Date dateOn) {
        String[] result;

        try {
            GregorianCalendar cal = new GregorianCalendar();
            // Hours between dateOn and now, truncated toward zero. A date 30 hours ago gives -30,
            // which is below -24, so it gets the OLD_TIME marker and no time label.
            int delta = (int) ((dateOn.getTime() - cal.getTimeInMillis()) / (60l * 60l * 1000l));
            if (delta < -24) {
                result = new String[]{"OLD_TIME", null};
                return result;
            }

            // localized format
            String timeLabel = LOCALIZED_FORMAT.get().format(dateOn);

            // daysFromToday leaves cal set to dateOn, so the weekday read below is dateOn's, not
            // today's.
            int days = daysFromToday(cal, dateOn);
            if (days == 0) {
                result = new String[]{RELATIVE_DAY_NAMES[1], timeLabel};
            } else if (days == 1) {
                result = new String[]{RELATIVE_DAY_NAMES[2], timeLabel};
            } else if (days == -1) {
                result = new String[]{RELATIVE_DAY_NAMES[0], timeLabel};
            } else {
                int weekDay = cal.get(GregorianCalendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus 1.
                result = new String[]{DAY_NAMES[weekDay - 1], timeLabel};
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            // Any failure, including a null dateOn, gives an empty label with a null time.
            result = new String[] {"", null};
        }

        return result;
    }

    /**
     * Get day labels for today and the next six days.
     * 
     * @return an array of day label strings starting with today.
     */
    public static String[] getWeekDayLabels() {
        String[] result = new String[7];

        result[0] = RELATIVE_DAY_NAMES[1];
        result[1] = RELATIVE_DAY_NAMES[2];
        GregorianCalendar cal = new GregorianCalendar();
        int currentDay = cal.get(GregorianCalendar.DAY_OF_WEEK);
        // Indexes 0 and 1 are Today and Tomorrow, and the rest count on from today's weekday.
        // Example: on a Friday (DAY_OF_WEEK 6), i = 2 gives (2 + 6 - 1) % 7 = 0, Sunday, and i = 6
        // gives 4, Thursday.
        for (int i = 2; i < 7; i++) {
            result[i] = DAY_NAMES[(i + currentDay - 1) % 7];
        }

        return result;
    }

    /**
     * Appends fixed minutes and seconds to the date-and-hour text, so at 14:45 the result ends in
     * "14:30:00" and at 14:10 in "14:00:00".
     */
    public static String getCurrentHalfHourLabel() {
        GregorianCalendar cal = new GregorianCalendar();
        String result =  HOURLY_FORMAT.get().format(cal.getTime());
        int minutes = cal.get(GregorianCalendar.MINUTE);
        if (minutes < 30) {
            result += ":00:00";
        } else {
            result += ":30:00";
        }
        return result;
    }

    /**
     * @return milliseconds until the next half hour
     */
    public static int getMinutesToNextHalfHour() {
        // Counts whole minutes and ignores seconds. Minute 10 returns 20 * 60 * 1000 = 1200000,
        // minute 45 returns 900000, and minute 30 returns a full 1800000.
        GregorianCalendar cal = new GregorianCalendar();
        int minutes = cal.get(GregorianCalendar.MINUTE);
        if (minutes < 30) {
            return (30 - minutes) * 60 * 1000;
        } 
        return (60 - minutes) * 60 * 1000;
    }

    /**
     * Format start time in locale environment
     * @param start - start time string
     * @param duration - duration in milliseconds
     * @param compact - 24-hour if true, timeFormat if false
     * @param timeFormat - a string pattern like hh:mm a
     * @return the formatted time range
     */
    public static String formatTimeRange(String start, long duration, boolean compact, String timeFormat) {
        // Characters 11 to 15 of start are the result if parsing fails. This runs before the try
        // block, so a null start or one shorter than 16 characters throws to the caller.
        String result = start.substring(11, 16);
        try {
            Date startTime = DATE_TIME_PARSE_FORMAT.get().parse(start);
            // startTime is in millis since epoch
            long startMillis = startTime.getTime();
            if (compact) {
                result = HOUR_MINUTE_FORMAT.get().format(startMillis);
            } else {
                // Rebuilds the thread's formatter only when the default language differs from the
                // recorded one. Otherwise the existing formatter is reused as is.
                if (!CURRENT_LOCALE.get().getDisplayLanguage()
                        .equals(Locale.getDefault().getDisplayLanguage())) {
                    CURRENT_LOCALE.set(Locale.getDefault());
                    LOCALIZED_FORMAT.set(new SimpleDateFormat(
                            timeFormat, Locale.getDefault()));
                }
                result = LOCALIZED_FORMAT.get().format(startMillis);
            }
            // add duration in millis
            GregorianCalendar c = new GregorianCalendar();
            c.setTimeInMillis(startMillis);
            // duration is cast to int, so it must fit in int range, roughly 24.8 days of
            // milliseconds.
            c.add(Calendar.MILLISECOND, (int) duration);
            if (compact) {
                // A non-positive duration returns only the end time; a positive one joins start
                // and end with an em dash. Example: start 9:00 with duration 5400000 gives
                // "9:00—10:30".
                result = (duration > 0 ? result + "\u2014" : "")
                        + HOUR_MINUTE_FORMAT.get().format(c.getTime());
            } else {
                if (!CURRENT_LOCALE.get().getDisplayLanguage()
                        .equals(Locale.getDefault().getDisplayLanguage())) {
                    CURRENT_LOCALE.set(Locale.getDefault());
                    LOCALIZED_FORMAT.set(new SimpleDateFormat(
                            timeFormat, Locale.getDefault()));
                }

                // The regex strips leading zeros but keeps a lone "0", so "09:00" becomes "9:00".
                // Start and end are joined with an en dash.
                result = (duration > 0 ? result.replaceFirst("^0+(?!$)", "") + "\u2013" : "")
                        + (LOCALIZED_FORMAT.get().format(c.getTime()).replaceFirst("^0+(?!$)", ""));
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * Like formatTimeRange but starts from epoch milliseconds, so there is no text fallback.
     * Compact output always joins start and end with a hyphen, even for a zero duration;
     * non-compact output always uses an en dash.
     */
    public static String formatTimeRangeMillis(long startMillis, long duration, boolean compact, String timeFormat) {
        String result;
        if (compact) {
            result = HOUR_MINUTE_FORMAT.get().format(startMillis);
        } else {
            if (!CURRENT_LOCALE.get().getDisplayLanguage().equals(Locale.getDefault().getDisplayLanguage())) {
                LOCALIZED_FORMAT.set(new SimpleDateFormat(
                        timeFormat, Locale.getDefault()));
                CURRENT_LOCALE.set(Locale.getDefault());
            }
            result = LOCALIZED_FORMAT.get().format(startMillis);
        }
        try {
            // add duration in millis
            GregorianCalendar c = new GregorianCalendar();
            c.setTimeInMillis(startMillis);
            c.add(Calendar.MILLISECOND, (int) duration);
            if (compact) {
                result += "-" + HOUR_MINUTE_FORMAT.get().format(c.getTime());
            } else {
                if (!CURRENT_LOCALE.get().getDisplayLanguage()
                        .equals(Locale.getDefault().getDisplayLanguage())) {
                    LOCALIZED_FORMAT.set(new SimpleDateFormat(
                            timeFormat, Locale.getDefault()));
                    CURRENT_LOCALE.set(Locale.getDefault());
                }
                result = result.replaceFirst("^0+(?!$)", "") + "\u2013" +
                        (LOCALIZED_FORMAT.get().format(c.getTime())).replaceFirst("^0+(?!$)", "");
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * Null on any parse failure, which is only logged. The other wrappers below follow the same
     * rule.
     */
    public static Date parseDate(String date) {
        Date result = null;
        try {
            result = DATE_ONLY_FORMAT.get().parse(date);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    public static Date parseServerDate(String datetime) {
        Date result = null;
        try {
            result = SERVER_DATETIME_FORMAT.get().parse(datetime);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    public static String formatServerDate(long dateLong) {
        String result = null;
        try {
            result = SERVER_DATETIME_FORMAT.get().format(new Date(dateLong));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    public static String formatDate(long dateLong) {
        String result = null;
        try {
            result = DATE_ONLY_FORMAT.get().format(new Date(dateLong));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * @param datetime a date string in the server format
     * @return a date-only reformat of the passed in string
     */
    public static String reformatServerDate(String datetime) {
        String result = null;
        try {
            // Parses with the server pattern and reprints it with the date-only pattern; null if
            // either step fails.
            result = DATE_ONLY_FORMAT.get().format(SERVER_DATETIME_FORMAT.get().parse(datetime));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * Calendar days from today (cal, which holds now) to date, also across a year boundary: Dec 31
     * to Jan 1 gives 1. cal is left set to date.
     */
    private static int daysFromToday(GregorianCalendar cal, Date date) {
        int currentDay = cal.get(GregorianCalendar.DAY_OF_YEAR);
        int currentYear = cal.get(GregorianCalendar.YEAR);
        int currentYearDays = cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR);
        cal.setTime(date);
        int actualDay = cal.get(GregorianCalendar.DAY_OF_YEAR);
        if (cal.get(GregorianCalendar.YEAR) > currentYear) {
            // currentYearDays was taken before setTime, so it is today's year length. Dec 31 of a
            // leap year (day 366) to Jan 1 gives 1 + 366 - 366 = 1.
            actualDay += currentYearDays;
        } else if (cal.get(GregorianCalendar.YEAR) < currentYear) {
            // cal now holds date, so this is the earlier year's length. Today Jan 1 (day 1)
            // against Dec 31 of a 365-day year (day 365) gives 365 - (1 + 365) = -1.
            currentDay += cal.getActualMaximum(GregorianCalendar.DAY_OF_YEAR);
        }
        return actualDay - currentDay;
    }

    /**
     * Returns "" for today, the yesterday or tomorrow word plus a space, or otherwise the English
     * weekday name from DAY_NAME_FORMAT plus a space. That name does not change with setDayNames.
     */
    public static String getRelativeDayPrefix(Date startDate) {
        GregorianCalendar cal = new GregorianCalendar();
        int days = daysFromToday(cal, startDate);

        if (days == -1) {
            return RELATIVE_DAY_NAMES[0] + " ";
        } else if (days == 0)
            return "";
        else if (days == 1)
            return RELATIVE_DAY_NAMES[2] + " ";
        else
            // in the future or further past yesterday
            return DAY_NAME_FORMAT.get().format(startDate) + " ";
    }

    /**
     * Formats the time of day; 24-hour if compact, else 12-hour without leading zeros.
     * @param mStart
     * @return the formatted time
     */
    public static String formatTimeOfDay(Date mStart, boolean compact, String timeFormat) {
        String result;
        // mStart is read before the try block, so a null value throws to the caller.
        if (compact) {
            result = HOUR_MINUTE_FORMAT.get().format(mStart.getTime());
        } else {
            result = TWELVE_HOUR_FORMAT.get().format(mStart.getTime());
        }
        try {
            // The locale check only refreshes the thread's LOCALIZED_FORMAT for later calls. The
            // returned text comes from the twelve-hour pattern, which has no AM/PM marker, so
            // 09:05 and 21:05 both give "9:05".
            if (!compact) {
                if (!CURRENT_LOCALE.get().getDisplayLanguage().equals(Locale.getDefault().getDisplayLanguage())) {
                    LOCALIZED_FORMAT.set(new SimpleDateFormat(
                            timeFormat, Locale.getDefault()));
                    CURRENT_LOCALE.set(Locale.getDefault())
                    ;
                }
                result = result.replaceFirst("^0+(?!$)", "");
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * Formats the range between two dates.
     * @param mStart
     * @param mEnd
     * @return the formatted time range
     */
    public static String formatTimeRangeFromDates(Date mStart, Date mEnd, boolean compact, String timeFormat) {
        String result;

        // mStart is read outside the try block, so it must be non-null. A null mEnd is caught and
        // logged, leaving only the start text.
        if (compact) {
            result = HOUR_MINUTE_FORMAT.get().format(mStart.getTime());
        } else {
            if (!CURRENT_LOCALE.get().getDisplayLanguage().equals(Locale.getDefault().getDisplayLanguage())) {
                LOCALIZED_FORMAT.set(new SimpleDateFormat(
                        timeFormat, Locale.getDefault()));
                CURRENT_LOCALE.set(Locale.getDefault());
            }
            result = LOCALIZED_FORMAT.get().format(mStart.getTime());
        }

        // Compact output joins with a hyphen. Otherwise leading zeros are stripped from both parts
        // and an en dash joins them.
        try {
            if (compact) {
                result = result + "-" + HOUR_MINUTE_FORMAT.get().format(mEnd.getTime());
            } else {
                if (!CURRENT_LOCALE.get().getDisplayLanguage().equals(Locale.getDefault().getDisplayLanguage())) {
                    LOCALIZED_FORMAT.set(new SimpleDateFormat(
                            timeFormat, Locale.getDefault()));
                    CURRENT_LOCALE.set(Locale.getDefault());
                }

                result = result.replaceFirst("^0+(?!$)", "") + "\u2013" +
                        (LOCALIZED_FORMAT.get().format(mEnd.getTime())).replaceFirst("^0+(?!$)", "");
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
        }
        return result;
    }

    /**
     * When the default language still matches the recorded one, the input array itself is
     * returned. Otherwise each entry is parsed as a US "hh:mm aa" time and reprinted with
     * timeFormat in the default locale into a new array, and an entry that fails to parse stays
     * null. CURRENT_LOCALE is not updated here.
     */
    public static String[] localizeTimeStrings(String timeFormat, String[] dayPartsCopy) {
        String[] ret = new String[dayPartsCopy.length];
        if (!CURRENT_LOCALE.get().getDisplayLanguage().equals(Locale.getDefault().getDisplayLanguage())) {
            for (int i=0; i<dayPartsCopy.length; i++) {
                try {
                    Date timeDate = new SimpleDateFormat("hh:mm aa", Locale.US).parse(dayPartsCopy[i]);

                    ret[i] = new SimpleDateFormat(timeFormat, Locale.getDefault()).format(timeDate);
                } catch (ParseException e) {
                    Logger2.error(LOG_TAG, LOG_TAG, e);
                }
            }
            return ret;
        } else
            return dayPartsCopy;
    }
}
