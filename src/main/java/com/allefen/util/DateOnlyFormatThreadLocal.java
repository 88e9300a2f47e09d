package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread local format of reminder start times (the start_time column and push extras) for DateFormatter.DATE_ONLY_FORMAT.
 */
final class DateOnlyFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format;
    }
}
