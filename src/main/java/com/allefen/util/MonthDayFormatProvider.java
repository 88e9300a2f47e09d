/*
 * Per-thread formatter for the full English month name followed by the day number without padding.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class MonthDayFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createMonthDayFormat();
    }

    protected SimpleDateFormat createMonthDayFormat() {
        return new SimpleDateFormat("MMMM d", Locale.US);
    }
}
