package com.allefen.util;

import java.util.regex.Pattern;

public class StringUtils {

    private static String TAG = StringUtils.class.getName();
    
    // a positional format specifier such as "%1$s", with an optional whitespace char on each side
    private static final Pattern formatPattern = Pattern.compile("(\\s)?%(\\d)\\$s(\\s)?");
    
    /**
     * Case-insensitive equality where two nulls are equal.
     *
     * @param string1 the string
     * @param string2 the string
     * @return true, if equal
     */
    public static boolean equalsIgnoreNull(String string1, String string2) {
        // Null equals only null. A non-null first string against a null second one gives false.
        return string1 == null ? string2 == null : string1.equalsIgnoreCase(string2);
    }
}
