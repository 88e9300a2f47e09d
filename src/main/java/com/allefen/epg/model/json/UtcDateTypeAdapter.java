package com.allefen.epg.model.json;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes dates as ISO 8601 text ("2016-05-04T20:30:00Z", "2016-05-04T13:30:00.250-07:00").
 * Dates go out in UTC with milliseconds; a time read without a zone is taken as UTC.
 */
public final class UtcDateTypeAdapter extends TypeAdapter<Date> {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final Pattern ISO_8601 = Pattern.compile(
            "(\\d{4})-(\\d{2})-(\\d{2})(?:[T ](\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3})\\d*)?)?)?(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(format(date, true, UTC));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        Date date = parse(text);
        if (date == null) {
            throw new JsonParseException("not an ISO 8601 date: " + text);
        }
        return date;
    }

    /**
     * The date in the given zone, e.g. "2016-05-04T13:30:00-07:00"; with millis
     * "2016-05-04T13:30:00.250-07:00". A zero offset is written "Z".
     */
    public static String format(Date date, boolean millis, TimeZone tz) {
        Calendar calendar = new GregorianCalendar(tz, Locale.US);
        calendar.setTime(date);
        StringBuilder text = new StringBuilder(String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
        if (millis) {
            text.append(String.format(Locale.US, ".%03d", calendar.get(Calendar.MILLISECOND)));
        }
        int offsetMinutes = tz.getOffset(calendar.getTimeInMillis()) / 60000;
        if (offsetMinutes == 0) {
            text.append('Z');
        } else {
            int abs = Math.abs(offsetMinutes);
            text.append(String.format(Locale.US, "%c%02d:%02d", offsetMinutes < 0 ? '-' : '+', abs / 60, abs % 60));
        }
        return text.toString();
    }

    /**
     * Null for text that isn't an ISO 8601 date.
     */
    static Date parse(String text) {
        Matcher m = ISO_8601.matcher(text.trim());
        if (!m.matches()) {
            return null;
        }
        String zone = m.group(8);
        TimeZone tz = zone == null || zone.equals("Z") ? UTC : TimeZone.getTimeZone("GMT" + zone);
        Calendar calendar = new GregorianCalendar(tz, Locale.US);
        calendar.clear();
        calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                number(m.group(4)), number(m.group(5)), number(m.group(6)));
        String ms = m.group(7);
        calendar.set(Calendar.MILLISECOND, ms == null ? 0 : Integer.parseInt((ms + "00").substring(0, 3)));
        return calendar.getTime();
    }

    private static int number(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }
}
