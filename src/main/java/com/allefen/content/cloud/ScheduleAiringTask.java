/*
 * One task per schedule, run alongside sibling tasks. Each loads one ProgramAiring and adds it to
 * one of three lists on the shared ScheduleListCallback owner, chosen by
 * ScheduleLoader.scheduleState. All tasks share the counters, the completion count, the task list
 * and the result map. Whichever task finishes last sorts the non-empty lists, puts them into the
 * map under AiringCategory keys and completes the parent's callback once.
 */
package com.allefen.content.cloud;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ScheduleFilterItem;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class ScheduleAiringTask implements Runnable {
    final ScheduleListCallback owner;

    final Schedule schedule;
    /**
     * Each state passes its own counter to loadAiring.
     */
    final AtomicInteger onAirCounter;
    final ScheduleFilterItem programFilter;
    final AtomicInteger aboutToAirCounter;
    final AtomicInteger upcomingCounter;
    final AtomicInteger completedCount;
    /**
     * Shared with the sibling tasks; only its size is read, as the number of tasks that must
     * finish.
     */
    final List tasks;
    /**
     * Shared result map keyed by AiringCategory; only the last task to finish fills it.
     */
    final Map results;

    ScheduleAiringTask(ScheduleListCallback owner, Schedule schedule, AtomicInteger onAirCounter, ScheduleFilterItem filter, AtomicInteger aboutToAirCounter, AtomicInteger upcomingCounter, AtomicInteger completedCount, List tasks, Map results) {
        this.owner = owner;
        this.schedule = schedule;
        this.onAirCounter = onAirCounter;
        this.programFilter = filter;
        this.aboutToAirCounter = aboutToAirCounter;
        this.upcomingCounter = upcomingCounter;
        this.completedCount = completedCount;
        this.tasks = tasks;
        this.results = results;
    }

    @Override
    public void run() {
        try {
            ProgramAiring airing = null;
            // State 1 goes to owner.channels (ONAIR), state 2 to owner.programs (ABOUT_TO_AIR),
            // and any other value to owner.filteredItems (UPCOMING).
            if (ScheduleLoader.scheduleState(this.schedule) == 1) {
                airing = ScheduleLoader.loadAiring(this.schedule, this.onAirCounter, this.owner.parent.limit, this.owner.parent.library.getId(), this.programFilter.getProgramId());
                if(airing != null)
                    this.owner.channels.add(airing);

            } else if (ScheduleLoader.scheduleState(this.schedule) == 2) {
                airing = ScheduleLoader.loadAiring(this.schedule, this.aboutToAirCounter, this.owner.parent.limit, this.owner.parent.library.getId(), this.programFilter.getProgramId());
                if(airing != null)
                    this.owner.programs.add(airing);

            } else {
                airing = ScheduleLoader.loadAiring(this.schedule, this.upcomingCounter, this.owner.parent.limit, this.owner.parent.library.getId(), this.programFilter.getProgramId());
                if(airing != null)
                    this.owner.filteredItems.add(airing);
            }
        } catch (Exception e) {
            Logger2.error(ScheduleLoader.TAG, ScheduleLoader.TAG, e);
        } finally {
            // Counted in finally, so a task that threw still counts. With three tasks, the one
            // whose increment returns 3 publishes, whatever order they finish in.
            if(this.completedCount.incrementAndGet() == tasks.size()) {
                // Empty lists are left out of the map, so a missing key means no airing in that
                // category.
                if (this.owner.channels.size() > 0) {
                    Collections.sort(this.owner.channels);
                    results.put(AiringCategory.ONAIR, this.owner.channels);
                }

                if (this.owner.filteredItems.size() > 0) {
                    Collections.sort(this.owner.filteredItems);
                    results.put(AiringCategory.UPCOMING, this.owner.filteredItems);
                }

                if (this.owner.programs.size() > 0) {
                    Collections.sort(this.owner.programs);
                    results.put(AiringCategory.ABOUT_TO_AIR, this.owner.programs);
                }

                // Success is reported only if at least one category has airings; on failure the
                // empty map is still passed.
                if (this.owner.parent.callback != null)
                    this.owner.parent.callback.complete(results.size() > 0, results, null);
            }
        }
    }

}
