/*
 * Handles one program-detail reply out of the several that ScheduleResponseCallback sends, one for
 * each still-airing schedule that has a channel. All of these callbacks share the counter, the
 * airing and schedule maps and the schedule list, and each stores its airing under its own
 * schedule index i. The reply that brings the shared count up to the list size reports the
 * collected airings, in index order, to the caller.
 */
package com.allefen.content.cloud;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailsCallback implements Callback<ProgramDetails> {

    /**
     * Counts the settled schedules, including those ScheduleResponseCallback skipped before
     * sending any request.
     */
    final AtomicInteger ct;
    final ScheduleResponseCallback scheduleResponseCallback;
    final List<ProviderSchedule> providerSchedules;
    final Map<Integer, ProgramAiring> airings;
    final Map<Integer, Schedule> schedules;
    /**
     * Index of this reply's schedule in the sorted list; it keys both maps.
     */
    final int i;

    ProgramDetailsCallback(ScheduleResponseCallback scheduleResponseCallback, AtomicInteger ct, List<ProviderSchedule> providerSchedules, Map<Integer, ProgramAiring> airings, Map<Integer, Schedule> schedules, int i) {
        this.scheduleResponseCallback = scheduleResponseCallback;
        this.ct = ct;
        this.providerSchedules = providerSchedules;
        this.airings = airings;
        this.schedules = schedules;
        this.i = i;
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, ScheduleLoader.TAG, t);
        // A failed detail request still counts toward the total, so the other replies can finish
        // the batch; its airing is simply missing from the result.
        if (ct.incrementAndGet() == providerSchedules.size() && scheduleResponseCallback.callback != null)
            scheduleResponseCallback.callback.complete(providerSchedules.size() > 0, new ArrayList<>(airings.values()), null);
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        if (!response.isSuccessful()) {
            // An unsuccessful HTTP reply reports failure to the caller at once, without advancing
            // the counter.
            scheduleResponseCallback.callback.complete(false, null, null);
        } else {
            final ProgramDetails program = response.body();
            // The schedule for index i was stored before this request was sent, so it is present
            // here.
            ProgramAiring airing = new ProgramAiring(scheduleResponseCallback.country, schedules.get(i), program);
            airings.put(i, airing);
            // The airing map is a ConcurrentSkipListMap keyed by index, so the copied list follows
            // the sorted schedule order whatever order the replies arrive in.
            if (ct.incrementAndGet() == providerSchedules.size() && scheduleResponseCallback.callback != null)
                scheduleResponseCallback.callback.complete(providerSchedules.size() > 0, new ArrayList<>(airings.values()), null);
        }
    }
}
