/*
 * Sorts a schedule search's airings into on-air and upcoming lists and loads program details for
 * each. Upcoming is about-to-air followed by upcoming, then sorted. For each non-empty list it
 * raises a shared counter and starts a detail load, with one of two callbacks that decrement it.
 * The owning ScheduleSearchCallback's callback gets complete(false) when there is nothing to load,
 * no map or no item. Otherwise the callback that brings the counter to zero reports
 * complete(true).
 */
package com.allefen.ui;

import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.model.ProgramAiring;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class AiringsSortRunnable implements Runnable {
    final ScheduleSearchCallback parent;
    final Map airingsByType;
    AiringsSortRunnable(ScheduleSearchCallback parent, Map airingsByType) {
        this.parent = parent;
        this.airingsByType = airingsByType;
    }
    @Override
    public void run() {
        // A null or empty map goes straight to the failure branch at the bottom, with no loads
        // started.
        if (airingsByType != null && airingsByType.size() > 0) {
            List<ProgramAiring> onairAirings = (List<ProgramAiring>) airingsByType.get(AiringCategory.ONAIR);
            List<ProgramAiring> aboutToAirAirings = (List<ProgramAiring>) airingsByType.get(AiringCategory.ABOUT_TO_AIR);
            List<ProgramAiring> upcomingAirings = new ArrayList<ProgramAiring>();
            if (aboutToAirAirings != null)
                upcomingAirings.addAll(aboutToAirAirings);
            // The insert index equals the current size of upcomingAirings, so the upcoming entries
            // are appended after any about-to-air entries.
            if (airingsByType.containsKey(AiringCategory.UPCOMING))
                upcomingAirings.addAll(aboutToAirAirings == null ? 0 : aboutToAirAirings.size(), (List<ProgramAiring>) airingsByType.get(AiringCategory.UPCOMING));
            // Collections.sort needs ProgramAiring elements to be mutually comparable, and it
            // orders the merged list by that natural order.
            Collections.sort(upcomingAirings);
            // Tracks whether any detail load was started, so complete(false) is reported only when
            // neither list had entries.
            boolean pending = false;
            if (parent.item != null) {
                // Each started load adds one before it is launched, and each callback removes one.
                // With both lists non-empty the counter goes to 2, and only the second callback to
                // finish reports success.
                AtomicInteger count = new AtomicInteger();
                if (onairAirings != null && onairAirings.size() > 0) {
                    count.incrementAndGet();
                    // Details are requested only for the first three airings, but the callback
                    // stores the full list. For example, 5 on-air airings load details for entries
                    // 0 to 2, and all 5 are set on the item.
                    DeviceUtils.loadProgramDetails(
                            onairAirings.size() > 3 ? onairAirings.subList(0, 3) : onairAirings,
                            new CurrentAiringsCallback(this, onairAirings, count));
                    pending = true;
                }
                if (upcomingAirings.size() > 0) {
                    count.incrementAndGet();
                    DeviceUtils.loadProgramDetails(
                            upcomingAirings.size() > 3 ? upcomingAirings.subList(0, 3) : upcomingAirings,
                            new UpcomingAiringsCallback(this, upcomingAirings, count));
                    pending = true;
                }

                if (!pending) {
                    parent.callback.complete(false, null, null);
                }
            } else {
                parent.callback.complete(false, null, null);
            }
        } else {
            parent.callback.complete(false, null, null);
        }
    }
}
