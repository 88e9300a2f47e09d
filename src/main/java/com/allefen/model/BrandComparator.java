package com.allefen.model;

import android.text.TextUtils;

import com.allefen.ir.model.Brand;

import java.util.Comparator;

/**
 * Ranked brands first, by rank; brands without a rank (empty, counted as 999) after them; equal
 * ranks by name, ignoring case.
 */
public class BrandComparator implements Comparator {

    private final static String TAG = BrandComparator.class.getName();

    @Override
    public int compare(Object first, Object second) {
        return compareBrands((Brand) first, (Brand) second);
    }

    public int compareBrands(Brand first, Brand second) {
        int result = rankOf(first) - rankOf(second);
        return result != 0 ? result : compareNames(first.getBrandName(), second.getBrandName());
    }

    protected int compareNames(String first, String second) {
        return first.compareToIgnoreCase(second);
    }

    public static int rankOf(Brand brand) {
        return TextUtils.isEmpty(brand.getRank()) ? 999 : Integer.parseInt(brand.getRank());
    }
}
