/*
 * Per-thread GMT formatter for year through minute plus a literal "00" for seconds, since digits
 * are not pattern letters. 09:30 GMT ends in "093000".
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class GmtCompactFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createGmtCompactFormat();
    }

    protected SimpleDateFormat createGmtCompactFormat() {
        SimpleDateFormat gmtCompactFormat = new SimpleDateFormat("yyyyMMddHHmm00", Locale.US);
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        gmtCompactFormat.setTimeZone(gmt);
        return gmtCompactFormat;
    }
}
