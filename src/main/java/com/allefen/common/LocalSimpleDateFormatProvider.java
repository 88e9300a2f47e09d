package com.allefen.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One local "yyyy-MM-dd HH:mm:ss" format per thread, for DateUtils.LOCAL_SIMPLE_DATE_FORMAT.
 */
final class LocalSimpleDateFormatProvider extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
