package com.allefen.model;

import com.allefen.ir.model.Brand;

import java.util.Comparator;

/**
 * Brands by name, ignoring case.
 */
public class BrandNameComparator implements Comparator {

    private final static String TAG = BrandNameComparator.class.getName();

    @Override
    public int compare(Object first, Object second) {
        return ((Brand) first).getBrandName().compareToIgnoreCase(((Brand) second).getBrandName());
    }
}
