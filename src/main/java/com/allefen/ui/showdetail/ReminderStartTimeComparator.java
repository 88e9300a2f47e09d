/*
 * Orders reminder items by ascending start time using Long.compare, which avoids the overflow that
 * subtracting longs can cause; the raw Comparator casts, so any object that is not a ReminderItem
 * throws ClassCastException.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ReminderItem;

import java.util.Comparator;

class ReminderStartTimeComparator implements Comparator {
    final ReminderAdapter parent;

    ReminderStartTimeComparator(ReminderAdapter parent) {
        this.parent = parent;
    }

    public int compare(Object one, Object two) {
        return compareStartTimes((ReminderItem) one, (ReminderItem) two);
    }

    public int compareStartTimes(ReminderItem one, ReminderItem two) {
        return Long.compare(one.getStartTime(), two.getStartTime());
    }
}
