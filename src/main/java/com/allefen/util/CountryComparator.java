/*
 * Orders countries for sorting: the unknown-country code XX sorts after any other, and the rest
 * compare by name, ignoring case.
 */
package com.allefen.util;

import com.allefen.common.CountryCode;

import java.util.Comparator;

/**
 * Compares two countries by name, for sorting; the unknown country XX goes last
 */
final class CountryComparator implements Comparator<Country> {

    @Override
    public int compare(Country l, Country r) {
        return compareCountries(l, r);
    }

    public int compareCountries(Country country1, Country country2) {
        // Codes match case-insensitively, so a country stored as "xx" also sorts last.
        if (country1.getCountryCode().equalsIgnoreCase(CountryCode.XX.toString())) {
            return 1;
        } else if (country2.getCountryCode().equalsIgnoreCase(CountryCode.XX.toString())) {
            return -1;
        } else {
            return country1.getCountryName().compareToIgnoreCase(country2.getCountryName());
        }
    }
}
