package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread short month-and-day format for DateFormatter.SHORT_DATE_FORMAT.
 */
final class ShortDateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
        return format;
    }
}
