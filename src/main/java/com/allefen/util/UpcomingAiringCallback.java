/*
 * Picks the first airing that has not yet ended from a loaded list, opens its show card on the
 * host activity and reports that airing to the optional callback. A null list, or no remaining
 * airing, reports false instead.
 */
package com.allefen.util;

import android.support.v4.app.FragmentActivity;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.listing.ShowCardLauncher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class UpcomingAiringCallback extends AsyncCallback<List<ProgramAiring>> {

    final AsyncCallback callback;
    final FragmentActivity fragmentHost;

    UpcomingAiringCallback(final AsyncCallback callback, final FragmentActivity fragmentHost) {
        this.callback = callback;
        this.fragmentHost = fragmentHost;
    }

    @Override
    public void complete(final boolean success, List<ProgramAiring> airings, String error) {
        if (airings == null) {
            if (callback != null) {
                callback.complete(false, null, null);
            }
        } else {
            long now = Calendar.getInstance().getTimeInMillis();
            List<ProgramAiring> li = new ArrayList<>();

            for (final ProgramAiring a : airings) {
                Schedule schedule = a.getSchedule();
                // An airing stays while its end, start plus duration, is after now. One starting
                // at 10:00 for 30 minutes is kept at 10:20 and dropped at 10:30. List order is
                // kept, so the first survivor is the first as given, not the soonest.
                if (schedule.getStartTime().getTime() + schedule.getDurationMillis() > now) {
                    li.add(a);
                }
            }

            if (li.size() == 0) {
                if (callback != null) {
                    callback.complete(false, null, null);
                }
            } else {
                ShowCardLauncher.launchShowCard(fragmentHost, li.get(0).getProgram().getId(), 1);

                if (callback != null) {
                    callback.complete(true, li.get(0), "success");
                }
            }
        }

    }

}
