package com.allefen.ui.showdetail.a;

import java.util.Comparator;

/**
 * Orders season numbers by their value, so "2" comes before "10". A number that does not parse
 * sorts after the ones that do, by its text.
 */
class SeasonNumberComparator implements Comparator<String> {
    final ShowDetailHelper helper;

    SeasonNumberComparator(ShowDetailHelper helper) {
        this.helper = helper;
    }

    @Override
    public int compare(String lhs, String rhs) {
        Integer left = parse(lhs);
        Integer right = parse(rhs);
        if (left != null && right != null) {
            return left.compareTo(right);
        }
        if (left != null) {
            return -1;
        }
        if (right != null) {
            return 1;
        }
        return lhs.compareTo(rhs);
    }

    private static Integer parse(String season) {
        try {
            return Integer.valueOf(season.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
