package com.allefen.content.model;

import com.allefen.common.DateUtils;
import com.allefen.epg.model.ProviderSchedule;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts schedules by start time, earliest first.
 */
public class TimeComparator implements Comparator {

    @Override
    public int compare(Object one, Object two) {
        return compareStartTimes((ProviderSchedule) one, (ProviderSchedule) two);
    }

    public int compareStartTimes(ProviderSchedule one, ProviderSchedule two) {
        // Both start times must parse, since before() fails on a null date.
        Date oneDate = DateUtils.parseDate(one.getTimeSlot().getStartTime());
        Date twoDate = DateUtils.parseDate(two.getTimeSlot().getStartTime());

        if (oneDate.before(twoDate)) {
            return -1;
        } else if (oneDate.after(twoDate)) {
            return 1;
        } else {
            return 0;
        }
    }
}
