package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Per-thread RFC 1123-style pattern in US locale. It uses the GMT time zone, and zzz prints
 * that zone's short name.
 */
final class HttpDateFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createHttpDateFormat();
    }

    protected SimpleDateFormat createHttpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}
