/*
 * Turns a schedule response into on-air entries for the host's program group. complete first
 * groups the returned ProviderSchedule items by source id, keeping only those on air at the
 * current time. It then walks the requested source ids in order, skipping excluded ids and ids
 * with no known channel. For each channel with a current schedule it builds one ProgramAiring from
 * channel data and the first schedule after sorting, stores the list on the group when it is
 * non-empty, and tells the host's callback whether any airing was found.
 */
package com.allefen.ui.listing;

import com.allefen.common.DateUtils;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.TimeComparator;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DateFormatter;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProgramAiringLoader extends AsyncCallback<List<ProviderSchedule>> {

    final RecentlyWatchedLoader host;
    final List sourceIds;
    final Set excludedSourceIds;
    final LiveLibrary library;

    ProgramAiringLoader(RecentlyWatchedLoader host, List sourceIds, Set excludedSourceIds, LiveLibrary library) {
        this.host = host;
        this.sourceIds = sourceIds;
        this.excludedSourceIds = excludedSourceIds;
        this.library = library;
    }

    @Override
    public void complete(boolean success, List<ProviderSchedule> result, String message) {
        // A null result (a failed request) leaves the group's airings and reports failure to the
        // host callback.
        if (result != null) {
            // Every source id in the response gets a list, even when nothing in it is on air, so
            // later lookups check for empty lists as well as null.
            Map map = new HashMap();
            Date currentDate = Calendar.getInstance().getTime();
            for (ProviderSchedule pschedule : result) {
                if (map.get(pschedule.getSourceId()) == null) {
                    map.put(pschedule.getSourceId(), new ArrayList());
                }
                Date scheduleStartDate = DateUtils.parseDate(pschedule.getTimeSlot().getStartTime());
                Date scheduleEndDate = DateUtils.parseDate(pschedule.getTimeSlot().getEndTime());
                // The start is exclusive and the end inclusive: for a 10:00 to 10:30 slot, a clock
                // at exactly 10:00 skips it, 10:15 keeps it, and exactly 10:30 keeps it.
                if (currentDate.after(scheduleStartDate) && (currentDate.before(scheduleEndDate) || currentDate.equals(scheduleEndDate))) {
                    ((List) map.get(pschedule.getSourceId())).add(pschedule);
                }
            }
            final List<ProgramAiring> airings = new ArrayList<>();
            for (String sourceId : (List<String>) sourceIds) {
                if (!excludedSourceIds.contains(sourceId)) {
                    // Channels come from ChannelUtils2; an unknown id is logged and skipped, so
                    // there can be fewer airings than requested ids.
                    Channel channel = ChannelUtils2.findChannel(sourceId);
                    if (channel == null) {
                        Logger2.error(ListingUtils.TAG, "channel list is null for source id : " + sourceId);
                        continue;
                    }
                    if (map.get(channel.getSourceId()) != null && ((List) map.get(channel.getSourceId())).size() > 0) {
                        Collections.sort((List) map.get(channel.getSourceId()), new TimeComparator());
                        // Only one airing per channel is kept: the head of its list after sorting
                        // with TimeComparator.
                        ProviderSchedule pschedule = (ProviderSchedule) ((List) map.get(channel.getSourceId())).get(0);
                        Date startTime = DateUtils.parseDate(pschedule.getTimeSlot().getStartTime());
                        Date endTime = DateUtils.parseDate(pschedule.getTimeSlot().getEndTime());
                        // The Schedule gets the start formatted as date and weekday, plus a Date
                        // holding end minus start milliseconds, formatted with the weekday
                        // formatter.
                        Date duration = new Date(endTime.getTime() - startTime.getTime());
                        Schedule schedule = new Schedule(channel.getCallsign(), channel.getChannelNumber(), DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(startTime), DateFormatter.WEEKDAY_LONG_FORMAT.get().format(startTime), DateFormatter.WEEKDAY_LONG_FORMAT.get().format(duration), null);
                        // The ProgramDetails carries only the program id; every other field is
                        // null.
                        ProgramDetails pdetails = new ProgramDetails(pschedule.getProgramId(), null, null, null, null, null, null, null, null, null, null, null, null);
                        airings.add(new ProgramAiring(library.getId(), schedule, pdetails));
                    }
                }
            }
            // An empty result leaves the group's existing airings unchanged instead of clearing
            // them.
            if (airings.size() > 0) {
                host.group.setProgramAirings(airings);
            }
            if (host.callback != null) {
                // The success flag and the Boolean result are both true only when at least one
                // airing was built; the message is null.
                host.callback.complete(airings.size() > 0 ? true : false, airings.size() > 0 ? true : false, null);
            }
        } else if (host.callback != null) {
            host.callback.complete(false, false, message);
        }
    }
}
