package com.allefen.setup.adapters;

import com.allefen.util.Country;

import java.util.Comparator;

/**
 * Comparator for sorting based on the search string
 * prioritize country names starting with the query
 * and then sort alphabetically
 */
class CountryComparator implements Comparator {

    final CountryFilter filter;
    final String query;

    CountryComparator(CountryFilter filter, String query) {
        this.filter = filter;
        this.query = query;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareCountries((Country) object1, (Country) object2);
    }

    /**
     * Names starting with the query come first, and each group is alphabetical. For query "ca",
     * the order is "cambodia", "canada", then "africa". Names are lower-cased here, but the query
     * is used as given.
     */
    public int compareCountries(Country first, Country second) {
        String firstName = first.getCountryName().toLowerCase();
        String secondName = second.getCountryName().toLowerCase();

        if (firstName.startsWith(this.query) && !secondName.startsWith(this.query)) {
            return -1;
        } else if (firstName.startsWith(this.query) && secondName.startsWith(this.query)) {
          // show them in alphabetical order in that case
          return firstName.compareTo(secondName);
        } else if (!firstName.startsWith(this.query) && secondName.startsWith(this.query)) {
            return 1;
        } else {
          return firstName.compareTo(secondName);
        }
    }

}
