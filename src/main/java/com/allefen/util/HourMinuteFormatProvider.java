/*
 * Per-thread 24-hour formatter with no leading hour zero, such as "9:05" or "21:05", in the
 * thread's default locale when first used.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class HourMinuteFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createHourMinuteFormat();
    }

    protected SimpleDateFormat createHourMinuteFormat() {
        return new SimpleDateFormat("H:mm", Locale.getDefault());
    }
}
