package com.allefen.model;

import java.text.Collator;
import java.util.Locale;

/**
 * The brand order of BrandComparator with names in Chinese collation.
 */
public class ChineseBrandComparator extends BrandComparator {

    private final static String TAG = ChineseBrandComparator.class.getName();

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    protected int compareNames(String first, String second) {
        return collator.compare(first, second);
    }
}
