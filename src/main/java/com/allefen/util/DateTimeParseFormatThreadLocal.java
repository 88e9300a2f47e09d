package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread local start-time format for DateFormatter.DATE_TIME_PARSE_FORMAT: 2016-05-01 20:30:00 (time at 11..16).
 */
final class DateTimeParseFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format;
    }
}
