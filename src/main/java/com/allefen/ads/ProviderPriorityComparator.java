/*
 * Orders providers by ascending priority value for the sort in WaterfallQueue, so priority 1 comes
 * before priority 3.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;

import java.util.Comparator;

class ProviderPriorityComparator implements Comparator {
    final WaterfallQueue queue;

    ProviderPriorityComparator(WaterfallQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AdProvider a = (AdProvider) o1;
        AdProvider b = (AdProvider) o2;
        return comparePriority(a, b);
    }

    public int comparePriority(AdProvider a, AdProvider b) {
        return a.getPriority() - b.getPriority();
    }
}
