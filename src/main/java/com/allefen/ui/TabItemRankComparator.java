/*
 * Orders TabItems by ascending rank. The raw Comparator casts both arguments, so anything other
 * than a TabItem fails with ClassCastException.
 */
package com.allefen.ui;

import com.allefen.ui.model.TabItem;

import java.util.Comparator;

class TabItemRankComparator implements Comparator {
    final TabAdapter owner;

    TabItemRankComparator(TabAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareRank((TabItem) lhs, (TabItem) rhs);
    }

    public int compareRank(TabItem a, TabItem b) {
        // Equal ranks compare as 0, so a stable sort keeps such items in their original order.
        return a.rank < b.rank ? -1 : a.rank > b.rank ? 1 : 0;
    }
}
