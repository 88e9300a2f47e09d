/*
 * Receives the schedules fetched for an episode reminder and picks the first upcoming airing that
 * has a non-cut channel in the library. It then builds a Schedule from that airing and requests
 * the program's details, passing itself and the Schedule to ProgramDetailCallback. A null or empty
 * list, or no usable airing, finishes the activity. ReminderLaunchCallback later reads
 * postCreateAction and activity from this object.
 */
package com.allefen.splash;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.TimeComparator;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.reminder.ReminderManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;

class ProgramScheduleCallback extends AsyncCallback<List<ProviderSchedule>> {

    final NoUiActivity activity;
    final LiveLibrary library;
    final ReminderManager reminderManager;
    final String postCreateAction;

    ProgramScheduleCallback(NoUiActivity activity, LiveLibrary library, ReminderManager reminderManager, String postCreateAction) {
        this.activity = activity;
        this.library = library;
        this.reminderManager = reminderManager;
        this.postCreateAction = postCreateAction;
    }

    @Override
    public void complete(boolean success, List<ProviderSchedule> data, String error) {
        // Only a non-empty list continues; null or empty closes the activity.
        if (data != null && data.size() > 0) {
            // Sorts the list in place with TimeComparator, so the scan takes the first qualifying
            // entry in that order.
            Collections.sort(data, new TimeComparator());

            Date end = null;
            Date start = null;
            ProviderSchedule first = null;
            Channel channel = null;

            // find the first upcoming airing on a channel that is not cut
            for (ProviderSchedule schedule : data) {
                start = DateUtils.parseDate(schedule.getTimeSlot().getStartTime());
                // Date.after is strict, so an airing that has already started is skipped even
                // while it is still on.
                if (start.after(new Date())) {
                    List<Channel> channels = library.getChannelsBySourceId(schedule.getSourceId());
                    if (channels != null && channels.size() > 0) {
                        for (Channel candidateChannel : channels) {
                            // Among channels sharing the source id, the first one that is not cut
                            // is used; a source with only cut channels is skipped.
                            if (!candidateChannel.isCut()) {
                                channel = candidateChannel;
                                break;
                            }
                        }
                    }

                    // The loop breaks here, so start still holds this airing's start, which the
                    // duration below relies on.
                    if (channel != null) {
                        first = schedule;
                        break;
                    }
                }
            }

            if (first != null) {
                end = DateUtils.parseDate(first.getTimeSlot().getEndTime());

                // The duration is held as a Date of milliseconds; for example, a slot from 20:00
                // to 20:30 gives 1,800,000 ms.
                Date duration = new Date(end.getTime() - start.getTime());

                final Schedule firstSchedule = new Schedule(channel.getCallsign(), channel.getChannelNumber(),
                        DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(start),
                        DateFormatter.WEEKDAY_LONG_FORMAT.get().format(start),
                        DateFormatter.WEEKDAY_LONG_FORMAT.get().format(duration), null);

                // fetch the program details of the first upcoming airing
                PeelCloud.getProgramInfoResourceClient().getProgramDetail(first.getProgramId()).enqueue(new ProgramDetailCallback(this, firstSchedule));
            } else {
                // With no upcoming airing on a usable channel, the activity closes without setting
                // a reminder.
                activity.finish();
            }

        } else {
            activity.finish();
        }
    }
}
