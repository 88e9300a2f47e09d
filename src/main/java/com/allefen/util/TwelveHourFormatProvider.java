/*
 * Per-thread "hh:mm" formatter in the default locale when first used. It has no AM/PM marker, so
 * 21:05 prints "09:05".
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class TwelveHourFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createTwelveHourFormat();
    }

    protected SimpleDateFormat createTwelveHourFormat() {
        return new SimpleDateFormat("hh:mm", Locale.getDefault());
    }
}
