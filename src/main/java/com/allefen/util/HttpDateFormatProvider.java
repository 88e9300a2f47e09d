package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread RFC 1123-style pattern in US locale. It uses the device time zone, and zzz prints
 * that zone's short name.
 */
final class HttpDateFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createHttpDateFormat();
    }

    protected SimpleDateFormat createHttpDateFormat() {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    }
}
