/*
 * Gives each thread its own SimpleDateFormat for 12-hour times such as 9:05 PM in the device
 * locale, since SimpleDateFormat is not thread-safe.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class TimeOfDayFormatThreadLocal extends ThreadLocal
{

    @Override
    protected Object initialValue() {
        return createTimeFormat();
    }

    protected SimpleDateFormat createTimeFormat() {
      return new SimpleDateFormat("h:mm a", Locale.getDefault());
    }
}
