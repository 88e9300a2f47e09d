/*
 * Receives the result of one hourly schedule fetch, caches it, and hands it to every adapter
 * waiting for that hour.
 */
package com.allefen.ui;

import com.allefen.epg.model.ProviderSchedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

class ScheduleCallback extends AsyncCallback<List<ProviderSchedule>> {
    final ScheduleFetchTask task;
    
    ScheduleCallback(ScheduleFetchTask task) {
        
        this.task = task;
    }
    
    @Override
    public void complete(boolean success, List<ProviderSchedule> result, String responseHash) {
        
        if (result != null && result.size() > 0) {
            // This replaces the empty placeholder from loadSchedules; deliverSchedules filters
            // this same list in place, so the cache keeps only lineup sources.
            task.pager.scheduleCache.put(task.calendar.getTime(), result);
            // deliver the response to every adapter waiting for this time slot
            for (ProgramGuideAdapter adapter : task.pager.pendingRequests.get(task.calendar.getTime())) {
                task.pager.deliverSchedules(result, adapter);
            }
        } else {
            Logger2.error(EpgPagerAdapter.TAG, "provider schedule list is null");
        }

        // Runs on failure too, so an empty result leaves the placeholder with no pending list, and
        // later loadSchedules calls for that hour deliver nothing.
        task.pager.pendingRequests.remove(task.calendar.getTime());
    }
}
