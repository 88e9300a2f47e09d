/*
 * Gives each thread US as its starting recorded locale, which DateFormatter compares with the
 * default.
 */
package com.allefen.util;

import java.util.Locale;

final class UsLocaleProvider extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createUsLocale();
    }

    protected Locale createUsLocale() {
        return Locale.US;
    }
}
