/*
 * Gives each thread its own SimpleDateFormat for ISO 8601 timestamps with milliseconds in UTC,
 * since SimpleDateFormat is not thread-safe; in UTC the XXX pattern prints the offset as Z.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class UtcDateFormatThreadLocal extends ThreadLocal
{

    @Override
    protected Object initialValue() {
        return createUtcDateFormat();
    }

    protected SimpleDateFormat createUtcDateFormat() {
      SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
      // Without this the formatter would use the device's default time zone.
      iso8601Format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return iso8601Format;
    }

}
