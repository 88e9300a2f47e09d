/*
 * Per-thread formatter for the full English weekday name, such as "Monday", created on first use.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class DayNameFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createDayNameFormat();
    }

    protected SimpleDateFormat createDayNameFormat() {
        return new SimpleDateFormat("EEEE", Locale.US);
    }
}
