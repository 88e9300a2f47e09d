/*
 * Orders map entries by their Integer key in ascending order, so bestVodOption's TreeSet puts the
 * lowest host rank first. Entries with equal keys compare as equal.
 */
package com.allefen.util;

import com.allefen.epg.model.VodOptions;

import java.util.Comparator;
import java.util.Map;

final class VodOptionsComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByKey((Map.Entry<Integer,VodOptions>)o1, (Map.Entry<Integer,VodOptions>)o2);
    }

    public int compareByKey(Map.Entry<Integer,VodOptions> o1, Map.Entry<Integer,VodOptions> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
