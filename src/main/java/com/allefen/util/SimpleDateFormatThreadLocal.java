/*
 * Gives each thread its own SimpleDateFormat for timestamps with a numeric zone offset in the US
 * locale, since SimpleDateFormat is not thread-safe.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class SimpleDateFormatThreadLocal extends ThreadLocal
{

    @Override
    protected Object initialValue() {
        return createDateFormat();
    }

    protected SimpleDateFormat createDateFormat() {
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);
    }
}
