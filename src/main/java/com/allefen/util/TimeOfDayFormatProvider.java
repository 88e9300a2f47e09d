package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread 24-hour time of day for DateFormatter.TIME_OF_DAY_FORMAT.
 */
final class TimeOfDayFormatProvider extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        return format;
    }
}
