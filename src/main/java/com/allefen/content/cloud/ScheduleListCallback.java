/*
 * Handles the schedule response requested by ChannelScheduleLoader.
 * ScheduleLoader.buildFilterItems turns the schedules into filter items, using the loader's
 * library and filter mode. One ScheduleAiringTask per item is then submitted to the thread
 * manager. All tasks share one completion counter, one details map, three counters named for
 * expired, active and future airings, and the full item list. An error status, a failure, no
 * schedules or no filter items report failure to the loader's callback with no data.
 */
package com.allefen.content.cloud;

import com.allefen.content.model.ScheduleFilterItem;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.ThreadManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ScheduleListCallback implements Callback<List<ProviderSchedule>> {
    final ChannelScheduleLoader parent;
    final List channels;
    final List programs;
    final List filteredItems;

    ScheduleListCallback(ChannelScheduleLoader parent, List channels, List programs, List filteredItems) {
        this.parent = parent;
        this.channels = channels;
        this.programs = programs;
        this.filteredItems = filteredItems;
    }

    @Override
    public void onFailure(Call<List<ProviderSchedule>> call, Throwable t) {
        if(this.parent.callback != null) {
            this.parent.callback.complete(false, null, null);
        }

    }

    @Override
    public void onResponse(Call<List<ProviderSchedule>> call, Response<List<ProviderSchedule>> response) {
        if(!response.isSuccessful()) {
            this.parent.callback.complete(false, null, null);
        } else {
            List<ProviderSchedule> schedules = response.body();
            // A null or empty schedule list ends the chain here with failure.
            if(schedules != null && schedules.size() > 0) {
                List<ScheduleFilterItem> filterItems = ScheduleLoader.buildFilterItems(schedules, this.parent.library, this.parent.filterMode);
                if(filterItems != null && filterItems.size() > 0) {
                    // These shared counters and the map are created fresh for each response, so
                    // each batch of tasks counts against its own filterItems list.
                    final AtomicInteger count = new AtomicInteger(0);
                    final HashMap details = new HashMap<>();
                    final AtomicInteger expiredCount = new AtomicInteger();
                    final AtomicInteger activeCount = new AtomicInteger();
                    final AtomicInteger futureCount = new AtomicInteger();
                    Iterator<ScheduleFilterItem> items = filterItems.iterator();

                    while(items.hasNext()) {
                        ScheduleFilterItem filterItem = items.next();
                        final Schedule schedule = filterItem.getSchedule();
                        // Each task runs through ThreadManager under the loader's tag and receives
                        // this callback, its own schedule and item, and the shared counters, map
                        // and whole item list.
                        ThreadManager.submitTask(ScheduleLoader.TAG, "get program detail", new ScheduleAiringTask(this, schedule, expiredCount, filterItem, activeCount, futureCount, count, filterItems, details));
                    }
                } else if(this.parent.callback != null) {
                    this.parent.callback.complete(false, null, null);
                }
            } else if(this.parent.callback != null) {
                this.parent.callback.complete(false, null, null);
            }
        }

    }
}
