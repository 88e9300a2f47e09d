/*
 * Receives the provider schedules for one program. For each schedule still airing on a library
 * channel it builds a Schedule and sends a program-detail request answered by
 * ProgramDetailsCallback. The counter, the airing and schedule maps and the sorted list are shared
 * with all those callbacks, and the caller's callback is completed by whichever one settles the
 * last schedule. Schedules that have ended or have no channel are counted at once, with no
 * request. Each failure path here reports false with a null result and message.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.TimeComparator;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ScheduleResponseCallback implements Callback<List<ProviderSchedule>> {
    /**
     * Also read by ProgramDetailsCallback to report the final airing list.
     */
    final AsyncCallback callback;
    /**
     * Maps each schedule's source id to its channels.
     */
    final LiveLibrary library;
    /**
     * Passed to each ProgramAiring built from the detail replies.
     */
    final String country;

    ScheduleResponseCallback(AsyncCallback callback, LiveLibrary library, String country) {
        this.callback = callback;
        this.library = library;
        this.country = country;
    }

    @Override
    public void onFailure(Call<List<ProviderSchedule>> call, Throwable t) {
        if (callback != null)
            callback.complete(false, null, null);
    }

    @Override
    public void onResponse(Call<List<ProviderSchedule>> call, Response<List<ProviderSchedule>> response) {
        if(!response.isSuccessful()) {
            // A non-2xx reply is reported as a failure.
            callback.complete(false, null, null);
        } else {
            final List<ProviderSchedule> providerSchedules = response.body();
            // A null or empty body is reported as a failure.
            if (providerSchedules != null && providerSchedules.size() > 0) {
                // Counts the settled schedules; it reaches the list size once every schedule has
                // been skipped or answered.
                final AtomicInteger ct = new AtomicInteger(0);

                // Sorting first fixes each schedule's index i, and with it the order of the final
                // airing list.
                Collections.sort(providerSchedules, new TimeComparator());
                // A concurrent map sorted by index, so the list built from its values follows the
                // sorted schedule order.
                final Map<Integer, ProgramAiring> airings = new ConcurrentSkipListMap<>();
                final Map<Integer, Schedule> schedules = new HashMap<>();
                for (int i = 0; i < providerSchedules.size(); i++) {
                    final ProviderSchedule providerSchedule = providerSchedules.get(i);
                    final Date endTime = DateUtils.parseDate(providerSchedule.getTimeSlot().getEndTime());
                    // The current time is read again for each schedule.
                    final Date now = Calendar.getInstance().getTime();
                    if (endTime.before(now)) {
                        // An ended schedule counts as settled, with no request.
                        ct.incrementAndGet();
                    } else {
                        // get startTime, endTime, durationTime, date, time
                        final Date startTime = DateUtils.parseDate(providerSchedule.getTimeSlot().getStartTime());

                        final List<Channel> channels = library.getChannelsBySourceId(providerSchedule.getSourceId());
                        if (channels != null && channels.size() > 0) {
                            // use the first channel of the source
                            final Channel channel = channels.get(0);
                            // The duration is a Date of the millisecond difference; for example, a
                            // 30-minute slot becomes 1,800,000 ms.
                            final Date duration = new Date(endTime.getTime() - startTime.getTime());

                            final Schedule schedule = new Schedule(channel.getCallsign(), channel.getChannelNumber(),
                                    DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(startTime),
                                    DateFormatter.WEEKDAY_LONG_FORMAT.get().format(startTime),
                                    DateFormatter.WEEKDAY_LONG_FORMAT.get().format(duration), null);
                            // Stored before the request is enqueued, so the reply can always find
                            // its schedule by index.
                            schedules.put(i, schedule);
                            PeelCloud.getProgramInfoResourceClient().getProgramDetail(providerSchedule.getProgramId()).enqueue(new ProgramDetailsCallback(this, ct, providerSchedules, airings, schedules, i));
                        } else {
                            // A source with no channel in the library also counts as settled.
                            ct.incrementAndGet();
                        }
                    }
                }

                // Reports failure when every schedule had already ended or had no channel and no
                // detail request was sent.
                if (ct.intValue() == providerSchedules.size() && callback != null)
                    callback.complete(false, null, null);
            } else if (callback != null) {
                callback.complete(false, null, null);
            }
        }
    }
}
