/*
 * Per-thread US formatter for the date and a two-digit hour after a space, so hour nine ends in "
 * 09".
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class HourlyDateFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createHourlyDateFormat();
    }

    protected SimpleDateFormat createHourlyDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
    }
}
