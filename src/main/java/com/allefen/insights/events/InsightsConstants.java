package com.allefen.insights.events;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the insights events carry. numToAgeRangeMap turns the age band picked on the profile
 * screen (1 to 6, the rows of the age list) into the youngest age of that band.
 */
public final class InsightsConstants {
    private static final String TAG = InsightsConstants.class.getName();

    public static final Map<Integer, Integer> numToAgeRangeMap;

    static {
        Map<Integer, Integer> ranges = new HashMap<Integer, Integer>();
        ranges.put(1, 13);
        ranges.put(2, 18);
        ranges.put(3, 25);
        ranges.put(4, 35);
        ranges.put(5, 45);
        ranges.put(6, 55);
        numToAgeRangeMap = Collections.unmodifiableMap(ranges);
    }

    private InsightsConstants() {
    }
}
