package com.allefen.epg.model.client;

import com.allefen.util.DateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * When and where an airing runs. Date, time and duration are the strings that
 * DateFormatter.DAY_MONTH_YEAR_FORMAT and WEEKDAY_LONG_FORMAT make, and are parsed back with them.
 */
public class Schedule {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private String callsign;
    private String channelNumber;
    private String startDate;
    private String startTime;
    private String duration;
    private List<String> qualifiers;

    public Schedule(String callsign, String channelNumber, String startDate, String startTime, String duration,
                    List<String> qualifiers) {
        this.callsign = callsign;
        this.channelNumber = channelNumber;
        this.startDate = startDate;
        this.startTime = startTime;
        this.duration = duration;
        this.qualifiers = qualifiers;
    }

    public String getCallsign() {
        return callsign;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    /**
     * startDate and startTime read together; text after the time is ignored. Null when they
     * don't parse.
     */
    public Date getStartTime() {
        SimpleDateFormat dateFormat = DateFormatter.DAY_MONTH_YEAR_FORMAT.get();
        SimpleDateFormat both = new SimpleDateFormat(dateFormat.toPattern() + " "
                + DateFormatter.WEEKDAY_LONG_FORMAT.get().toPattern(), Locale.US);
        both.setTimeZone(dateFormat.getTimeZone());
        try {
            return both.parse(startDate + " " + startTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The duration string is a time of day of the epoch plus the duration, so it is read back as
     * the distance from the epoch's time of day in the format's zone. 0 when there is no duration
     * or it doesn't parse.
     */
    public long getDurationMillis() {
        if (duration == null) {
            return 0;
        }
        SimpleDateFormat timeFormat = DateFormatter.WEEKDAY_LONG_FORMAT.get();
        try {
            long epoch = timeFormat.parse(timeFormat.format(new Date(0))).getTime();
            return ((timeFormat.parse(duration).getTime() - epoch) % DAY + DAY) % DAY;
        } catch (ParseException e) {
            return 0;
        }
    }
}
