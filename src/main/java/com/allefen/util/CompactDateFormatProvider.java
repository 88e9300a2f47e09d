/*
 * Gives each thread its own US-locale formatter, created on first get(), that prints year through
 * minute with no separators.
 */
package com.allefen.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class CompactDateFormatProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createCompactFormat();
    }

    protected SimpleDateFormat createCompactFormat() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    }
}
