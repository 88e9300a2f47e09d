/*
 * Starts asynchronous cloud requests for ribbons, program airings, provider schedules and related
 * programs, each answered through a Retrofit callback class. It also holds static helpers that
 * those callbacks and other callers share. The lookups that need a room resolve it to its
 * LiveLibrary and use the library id as the country; with no room or library they send nothing and
 * the caller's callback is never completed. The helpers drop ended or duplicate airings, classify
 * a schedule as off, on air or starting soon, and build filter items from provider schedules.
 */
package com.allefen.content.cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.content.model.ScheduleFilterItem;
import com.allefen.content.model.TimeComparator;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.TimeSlot;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.LiveTvProgramGroup;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

/**
 * handles loading of schedules from cloud
 */

public class ScheduleLoader {

    /**
     * Log tag, also used by ProgramDetailsCallback.
     */
    static final String TAG = ScheduleLoader.class.getName();

    /**
     * Loads a page of the live ribbons of a tab: for the user's lineup and lineup filter, at the
     * given time, from the given ribbon index
     */
    public static void fetchLiveGroupsByIndex(String tabId, String userId, final String lineupId, String filterId, String time,
                                              final boolean noCache, int offset, final AsyncCallback<List<ProgramGroup>> callback) {
        // The country comes from settings. The lineup id goes to the callback, which keys the
        // airings by it.
        PeelCloud.getRibbonResourceClient().getLiveProgramGroupByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE),
                                                                       tabId,
                                                                       userId,
                                                                       lineupId,
                                                                       filterId,
                                                                       time,
                                                                       noCache,
                                                                       offset)
                  .enqueue(new LiveGroupsCallback(callback, lineupId, offset));
    }

    /**
     * Loads the program airings given a program_id, from today up to 2 days out
     * @param program_id program identifier
     * @param room room id
     * @param count not used
     * @param callback
     */
    public static void fetchProgramAirings(final String program_id, final String room, final int count, final AsyncCallback<List<ProgramAiring>> callback) {
        // A null room, or a room with no library, sends no request and leaves the callback
        // uncompleted.
        if (room != null) {
            final LiveLibrary library = ContentRoomManager.getLibraryForRoom(room);
            if (library != null) {
                final String country = library.getId();
                // The calendar is moved to midnight of the current day in the default time zone,
                // so airings that began earlier today fall inside the range.
                final Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.clear(Calendar.MINUTE);
                cal.clear(Calendar.SECOND);
                cal.clear(Calendar.MILLISECOND);

                final Date start = cal.getTime();

                // make it up to 2 days out
                final Date end = new Date(cal.getTimeInMillis() + (2 * 24 * 60 * 60 * 1000));

                // The end is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms after that midnight, which
                // fits in an int, so the int product does not overflow. The library id is sent as
                // the first argument and the program id as the fifth; ScheduleResponseCallback
                // then looks up details for each schedule returned.
                PeelCloud.getScheduleClient().getSchedulesForProgramIds(country, Settings2.get(AppSettings.COUNTRY_ISO_CODE), start, end, program_id, null, null, null).enqueue(new ScheduleResponseCallback(callback, library, country));
            }
        }
    }

    /**
     * Loads the channel schedules for specific program
     *
     * @param start
     *            start time
     * @param end
     *            end time
     * @param callback
     */
    public static void fetchProviderSchedules(final String program_id, Date start, Date end, final AsyncCallback<List<ProviderSchedule>> callback) {
        // Here the program id is the first argument, where fetchProgramAirings passes the library
        // id, and no provider filter is set.
        PeelCloud.getScheduleClient().getSchedulesForProgramIds(program_id, Settings2.get(AppSettings.COUNTRY_ISO_CODE), start, end, null, null, null, null).enqueue(new ChannelListCallback(callback));
    }

    /**
     * Loads providers schedule filtered by providerId for specific program
     *
     * @param providerId
     *            provider id
     * @param start
     *            start time
     * @param end
     *            end time
     * @param callback
     */
    public static void fetchFilteredProviderSchedules(final String program_id, final String providerId, Date start, Date end, final AsyncCallback<List<ProviderSchedule>> callback) {
        // start time should be before end time to prevent invalid params
        if (start.before(end)) {
            // Same request as fetchProviderSchedules with the provider id added; when start is not
            // before end nothing is sent and the callback is never completed.
            PeelCloud.getScheduleClient().getSchedulesForProgramIds(program_id, Settings2.get(AppSettings.COUNTRY_ISO_CODE), start, end, null, providerId, null, null).enqueue(new ChannelListCallback(callback));
        }
    }

    /**
     * dedupe the airings: drop ended ones (and already started ones if filtered), and return only
     * the first airing of a series of shows
     */
    public static List<ProgramAiring> getFilteredAirings(List<ProgramAiring> airings, boolean isFiltered) {
        // Uses the current room's library id as the country; returns null when there is no current
        // room or it has no library, just as dedupeAirings returns null for an empty result.
        final String room = ContentRoomManager.getCurrentRoomId();
        if (room != null) {
            final LiveLibrary library = ContentRoomManager.getLibraryForRoom(room);
            if (library != null)
                return dedupeAirings(room, library.getId(), airings, isFiltered);
        }
        return null;
    }

    /**
     * Loads MoreLikeThis for specific programs
     *
     * @param callback
     */
    public static void fetchMoreLikeThis(String program_id, int counts, final AsyncCallback<List<ProgramDetails>> callback) {
        // Without a current room and its library nothing is requested and the callback is never
        // completed.
        final String room = ContentRoomManager.getCurrentRoomId();
        if (room != null) {
            final LiveLibrary library = ContentRoomManager.getLibraryForRoom(room);
            if (library != null) {
                PeelCloud.getProgramInfoResourceClient().getMlt(program_id, library.getId(), Settings2.get(AppSettings.COUNTRY_ISO_CODE), 9, null).enqueue(new MoreLikeThisCallback(callback));
            }
        }
    }

    /**
     * Keeps, for each parent id, the airing that starts first, in the order in which each parent
     * id was first met. Airings with a null parent id are dropped, and the method returns null
     * rather than an empty list when nothing is kept. Example: a future airing of parent P at
     * 20:00 followed by one at 18:00 keeps only the 18:00 airing; with isFiltered set, an airing
     * that started at 17:55 and runs until 18:30 is also dropped.
     */
    public static List<ProgramAiring> dedupeAirings(final String room, final String country, final List<ProgramAiring> airings, boolean isFiltered) {
        // A single clock reading is used so every airing is judged against the same moment.
        final long now = System.currentTimeMillis();
        // A LinkedHashMap keeps the order of first insertion, and replacing a value does not move
        // its entry.
        final Map<String, ProgramAiring> airingMap = Collections.synchronizedMap(new LinkedHashMap<String, ProgramAiring>());
        for (ProgramAiring airing : airings) {
            Schedule schedule = airing.getSchedule();
            // if we're currently passed the end time for the show.
            if (now > schedule.getStartTime().getTime() + schedule.getDurationMillis()) {
                // An airing whose end is exactly now is kept, since the test is strict.
                Logger2.debug(TAG, airing.getId() + "(ended) dropped");
                continue;
            }
            // if filter is applied
            if (isFiltered && schedule.getStartTime().getTime() <= now) {
                // With the filter on, an airing that starts exactly now also counts as started and
                // is skipped.
                continue;
            }

            // Airings are grouped by the parent id of their program.
            String pid = airing.getProgram().getParentId();

            if (pid != null && airingMap.containsKey(pid)) {
                // get airing with earlier start time
                if (airingMap.get(pid).getSchedule().getStartTime().after(airing.getSchedule().getStartTime())) {
                    airingMap.put(pid, airing); // replace with one that has earlier start
                }
            } else {
                // Airings with no parent id never enter the map and so are left out of the result.
                if (pid != null)
                    airingMap.put(pid, airing);
            }
        }

        return airingMap.size() == 0 ? null : new ArrayList<>(airingMap.values());
    }

    // convenience method to add program group to list
    static void addGroup(List<ProgramGroup> groups, LiveTvProgramGroup liveGroup, int index) {
        // Each group is marked CURRENT and takes its banner, show card and show id from the live
        // group's spotlight.
        groups.add(new ProgramGroup(liveGroup.getId(), liveGroup.getTitle(), index,
                RibbonSchedulesDisplayType.CURRENT, liveGroup.getSpotLight().getBannerUrl(),
                liveGroup.getSpotLight().getShowCardUrl(),
                liveGroup.getSpotLight().getShowId()));
    }

    /**
     * Has the current room's library load its lineup with a ChannelScheduleLoader that carries the
     * range, entity id, geo and count; with no library nothing is loaded and the callback is not
     * completed.
     */
    public static void fetchAiringsForRange(final String entityId, final boolean isTmsEntityId, final Date start, final Date end, int geo, int count, final AsyncCallback<Map<AiringCategory, List<ProgramAiring>>> callback) {

        final String roomId = ContentRoomManager.getCurrentRoomId();
        // Unlike the other lookups, the room id is not checked for null here; only a null library
        // stops the request.
        final LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);

        if (library != null) {
            final String country = library.getId();
            library.loadLineup(new ChannelScheduleLoader(country, start, end, isTmsEntityId, entityId, callback, library, geo, count));
        }
    }

    // loads the details synchronously for the first max airings, the rest get placeholder details
    static ProgramAiring loadAiring(Schedule schedule, AtomicInteger count, int max, String airingId, String title_id) {
        ProgramDetails programDetail = null;
        // The counter is shared across calls, so the first max calls fetch details and the later
        // ones get placeholders; with max 3, the fourth call gets a placeholder that holds only
        // the title id.
        if (count.incrementAndGet() <= max) {
            try {
                Call<ProgramDetails> call = PeelCloud.getProgramInfoResourceClient().getProgramDetail(title_id);
                // execute() runs the request synchronously and blocks the calling thread, so this
                // must not run on the Android main thread. A non-2xx reply gives a null body and
                // an IOException leaves the detail null, and in both cases null is returned.
                programDetail = call.execute().body();
            } catch (IOException e) {
                Logger2.warn(TAG, TAG, e);
            }
        } else
            programDetail = new ProgramDetails(title_id, null, null, null, null, null, null, null, null, null, null, null, null);

        return programDetail != null ? new ProgramAiring(airingId, schedule, programDetail) : null;
    }

    /**
     * Returns 0 for a null schedule; otherwise it takes the end as start plus duration and
     * classifies the pair with airingState.
     */
    public static int scheduleState(Schedule schedule) {
        int airingState = 0;
        if (schedule == null)
            return airingState;

        long start = schedule.getStartTime().getTime();
        long end = start + schedule.getDurationMillis();

        return airingState(start, end);
    }

    // 0: off, 1: on air now, 2: starting within 30 minutes
    public static int airingState(final long start, final long end) {
        int airingState = 0;
        final long now = System.currentTimeMillis();

        // A start or end of zero gives 0.
        if (start != 0 && end != 0) {
            // Both bounds are strict, so exactly at the start or the end time the airing is not on
            // air.
            if (now > start && now < end) {
                airingState = 1;
            } else if (start > now && start <= (now + (1800 * 1000))) {
                airingState = 2;
            }
        }

        return airingState;
    }

    /**
     * Builds filter items from the provider schedules that have not ended, one for each channel
     * number and start time, in start order. With maxItems of -1 or less there is no limit;
     * otherwise it returns as soon as the list has at least maxItems items. Returns null if either
     * argument is null.
     */
    public static List<ScheduleFilterItem> buildFilterItems(final List<ProviderSchedule> schedules, final LiveLibrary library, int maxItems) {
        if (schedules == null || library == null)
            return null;

        Set<String> uniqueSet = new LinkedHashSet<>();
        Date now = new Date();
        final List<ScheduleFilterItem> filterItems = new ArrayList<>();
        // Sorts the caller's list in place with TimeComparator, and the items follow that order.
        Collections.sort(schedules, new TimeComparator());
        for (ProviderSchedule schedule : schedules) {
            // check for the end date
            TimeSlot timeSlot = schedule.getTimeSlot();
            Date startDate = DateUtils.parseDate(timeSlot.getStartTime());
            Date endDate = DateUtils.parseDate(timeSlot.getEndTime());
            // The slot length is held as a Date of the millisecond difference and formatted with
            // the weekday formatter like the start.
            final Date duration = new Date(endDate.getTime() - startDate.getTime());
            // A slot that ends before now is skipped; one that ends exactly now is kept.
            if (endDate.before(now))
                continue;

            final List<Channel> channels = library.getChannelsBySourceId(schedule.getSourceId());
            if (channels != null && channels.size() > 0) {
                for (final Channel channel : channels) {
                    // Channels marked cut are left out.
                    if (channel.isCut())
                        continue;

                    // The key is the channel number followed by the start Date's toString, so the
                    // same slot on the same channel number reached through another source yields
                    // just one item.
                    StringBuilder index = new StringBuilder(channel.getChannelNumber()).append(startDate);
                    if (!uniqueSet.contains(index.toString())) {
                        // Each item gets the channel's callsign and number, the start date and
                        // weekday text, the formatted length and the schedule's qualifiers.
                        final Schedule cedule = new Schedule(channel.getCallsign(), channel.getChannelNumber(),
                                DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(startDate),
                                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(startDate),
                                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(duration), schedule.getQualifiers());
                        filterItems.add(new ScheduleFilterItem(schedule.getProgramId(), cedule));
                        uniqueSet.add(index.toString());
                        if (maxItems > -1 && filterItems.size() >= maxItems)
                            return filterItems;
                    }
                }
            }
        }


        return filterItems;
    }
}
