/*
 * Fetches provider schedules for the pager's library over one hour from the calendar's time,
 * reporting through a ScheduleCallback.
 */
package com.allefen.ui;

import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;

class ScheduleFetchTask implements Runnable {
    final EpgPagerAdapter pager;
    final Calendar calendar;
    
    ScheduleFetchTask(EpgPagerAdapter pager, Calendar calendar) {
        
        this.pager = pager;
        // The calendar is kept, not copied; the callback builds its cache key from it, so it must
        // not change after submission.
        this.calendar = calendar;
    }
    
    @Override
    public void run() {
        Date end = new Date(calendar.getTimeInMillis()+(DateUtils.HOUR_IN_MILLIS));
        com.allefen.content.cloud.ScheduleLoader.fetchProviderSchedules(pager.library.getId(), calendar.getTime(), end, new ScheduleCallback(this));
    }
}
