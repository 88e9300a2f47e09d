/*
 * Keeps the in-memory map of reminders, grouped under one key per show or sports team, along with
 * the operations that change it; delivery to the platform and server is left to subclasses through
 * the abstract and empty hook methods. loadReminders rebuilds the map from the user's stored show,
 * schedule and sports reminders plus this app's device records. It fans out to
 * ProgramDetailsCallback and TeamInfoTask, which call back into buildProgramReminders and
 * buildTeamReminders and then assign reminders. fetchReminders and loadReminderState start loads
 * on a non-UI thread, the latter after LocalReminderLoader refreshes the device records, while
 * addReminder, cancelReminder, removeReminder and removeReminderById edit the loaded map directly.
 */
package com.allefen.util.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.content.model.ReminderType;
import com.allefen.data.LocalReminderRecord;
import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.ReminderScheduler;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ReminderManager {
    static final String TAG = ReminderManager.class.getName();
    /**
     * Shared by every instance: analytics events are stored by URL through putCallback and read or
     * dropped through getCallback and removeCallback.
     */
    private static final Map<String, AnalyticsEvent> reminderCallbacks = new ReminderEventMap();
    /**
     * Static, so getReminderCount returns the same number for every instance; nothing in this
     * class assigns it.
     */
    public static int reminderCount = 0;
    protected Context context = Settings2.get(AppSettings.APP_CONTEXT);
    /**
     * Null until a load completes or addReminder creates it; a load replaces it with a
     * ConcurrentHashMap, while addReminder creates a HashMap.
     */
    public Map<ReminderKey, List<ReminderItem>> reminders;
    /**
     * Filled only by buildTeamReminders, for teams that appear on fetched programs; it is created
     * once and never cleared here, so entries from earlier loads remain.
     */
    public Map<ReminderKey, List<ReminderItem>> teamReminders;
    /**
     * Held only while a load is being set up or posted; the asynchronous callbacks that finish a
     * load run after it is released.
     */
    final Object lock = new Object();
    boolean loaded = true;

    /**
     * Does nothing in this class; a subclass can override these notify hooks.
     */
    public void notifyReminderSet(String episodeId, ProgramAiring programAiring, String roomName, int reminderCount, boolean state, AsyncCallback callback) {
    }

    public void notifyReminderCancelled(String episodeId, String roomName, int reminderCount, AsyncCallback callback) {
    }

    public void notifyShowReminderSet(String showId, ProgramDetails program, String reminderSetFrom, int reminderCount, boolean isTeamReminder, AsyncCallback callback) {
    }

    /**
     * removeReminder passes a RemoveReminderCallback here for each item; in this class the body is
     * empty, so that callback completes only if a subclass overrides this method.
     */
    public void notifyReminderUpdated(String episodeId, long startTime, String scheduleDate, String showId, ReminderType type, boolean isReminderSet, AsyncCallback callback) {
    }

    /**
     * The airing is not used here; only isSet decides whether a reminder_updated broadcast is sent
     * and what the callback receives.
     */
    public void setReminderState(ProgramAiring airing, boolean isSet, AsyncCallback callback) {
        deliverResult(isSet, callback);
    }

    /**
     * Broadcasts only on success, then completes the callback with isSet and null for both other
     * arguments.
     */
    private void deliverResult(boolean isSet, AsyncCallback callback) {
        if (isSet) {
            broadcastReminderUpdated();
        }
        if (callback != null) {
            callback.complete(isSet, null, null);
        }
    }

    /**
     * Takes the same result path as setReminderState, for callers that have no airing.
     */
    public void completeRequest(boolean isSet, AsyncCallback callback) {
        deliverResult(isSet, callback);
    }

    /**
     * Builds the extras for one airing's reminder notification. The airing's program and schedule
     * must be non-null, while the show id, title, channel number and call sign are left out when
     * they are null.
     */
    public Bundle buildReminderBundle(ProgramAiring airing) {
        Bundle dataBundle = new Bundle();
        Schedule schedule = airing.getSchedule();
        ProgramDetails program = airing.getProgram();
        if (program.getParentId() != null) {
            dataBundle.putString("showid", program.getParentId());
        }
        if (program.getTitle() != null) {
            dataBundle.putString("title", program.getTitle());
        }
        dataBundle.putString("episodeid", program.getId());
        if (schedule.getChannelNumber() != null) {
            dataBundle.putString("channel_number", schedule.getChannelNumber());
        }
        if (schedule.getCallsign() != null) {
            dataBundle.putString("channel_name", schedule.getCallsign());
        }
        dataBundle.putString("type", "reminder");
        dataBundle.putString("actions", "Reminder");
        // start_time uses the same local date format as the schedule dates that addReminder
        // compares, so the two stay comparable as text.
        dataBundle.putString("start_time", com.allefen.common.DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(schedule.getStartTime()));
        // message prefers the full title and falls back to the title; when both are missing, no
        // message key is written.
        if (!(program.getTitle() == null && program.getFullTitle() == null)) {
            String title;
            if (program.getFullTitle() != null) {
                title = program.getFullTitle();
            } else {
                title = program.getTitle();
            }
            dataBundle.putString("message", title);
        }
        // the reminder is shown five minutes before the airing starts
        dataBundle.putString("display_time", DateFormatter.formatServerDate(schedule.getStartTime().getTime() - 300000L));
        return dataBundle;
    }

    public void broadcastReminderUpdated() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // for the reminder_updated action get it.
        Intent intent = new Intent("reminder_updated");
        android.support.v4.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Always false in this class.
     */
    public boolean isSubscribed(String showId) {
        return false;
    }

    /**
     * Rebuilds the reminder map from four sources: show ids from getReminderShows, schedule reminders keyed
     * with the id before the first slash, sports team ids from getReminderSports, and this app's
     * local reminder records. Program details are fetched asynchronously and teams resolved on
     * worker threads. Whichever request group finishes last builds the map, assigns it to
     * reminders and completes the callback with it.
     */
    public void loadReminders(TeamDetailsSource zone, AsyncCallback<Map<ReminderKey, List<ReminderItem>>> callback) {
        // The lock covers reading the stored reminders and starting the requests, not their
        // completion.
        synchronized (this.lock) {
            Map<String, String> entries = ContentRoomManager.getUser().getReminderShows();
            Map<String, String> aliases = ContentRoomManager.getUser().getScheduleReminders();
            Map<String, String> sportsList = ContentRoomManager.getUser().getReminderSports();
            Map<String, String> localRemindersTeam = new HashMap<>();
            Map<ReminderKey, List<ReminderItem>> allRemindersList = new ConcurrentHashMap<>();
            Set<LocalReminderRecord> localRemindersList = ContentRoomManager.getDeviceEntries();
            // Device records from other packages are skipped. This app's records are keyed as
            // episodeId/startTime, the same form as schedule-reminder keys, so the builders split
            // both kinds the same way.
            if (localRemindersList != null) {
                for (LocalReminderRecord record : localRemindersList) {
                    if (record.getPackageName().equals(this.context.getPackageName())) {
                        localRemindersTeam.put(record.getEpisodeId() + "/" + record.getStartTime(), "");
                    }
                }
            }
            // With nothing stored in any source, the callback completes with a null map and
            // reminders is left as it was.
            if ((entries == null || entries.isEmpty()) && ((aliases == null || aliases.isEmpty()) && ((sportsList == null || sportsList.isEmpty()) && localRemindersTeam.isEmpty()))) {
                if (callback != null) {
                    callback.complete(true, null, null);
                }
            } else {
                // Despite its name, teamList holds the program ids to fetch: the part before the
                // first slash of each schedule or local key, plus each show id, each listed once.
                // Example: schedule keys ep1/t1 and ep1/t2 with show sh1 give [ep1, sh1].
                List<String> teamList = new ArrayList<>();
                if (aliases != null) {
                    for (String key : aliases.keySet()) {
                        String[] values = key.split("/");
                        String teamId = values[0];
                        if (!teamList.contains(teamId)) {
                            teamList.add(teamId);
                        }
                    }
                }
                if (entries != null) {
                    for (String key : entries.keySet()) {
                        if (!teamList.contains(key)) {
                            teamList.add(key);
                        }
                    }
                }
                for (String key : localRemindersTeam.keySet()) {
                    String teamId = key.split("/")[0];
                    if (!teamList.contains(teamId)) {
                        teamList.add(teamId);
                    }
                }
                // dataCount: number of request groups to wait for, teamCount: groups finished so far
                AtomicInteger teamCount = new AtomicInteger(0);
                AtomicInteger dataCount = new AtomicInteger(0);
                // Both groups are counted into dataCount before any request or task starts, so no
                // completion check can see a partial total.
                if (sportsList != null && !sportsList.isEmpty()) {
                    dataCount.incrementAndGet();
                }
                // Shared between both groups. Program callbacks add to programList and team tasks
                // add to teamDetailsList, and the last group to finish reads both.
                List<ProgramDetails> programList = new ArrayList<>();
                List<TeamDetails> teamDetailsList = new ArrayList<>();
                // With only sports reminders stored, teamList is empty, dataCount stays 1 and the
                // team tasks alone finish the load.
                if (teamList.size() > 0) {
                    dataCount.incrementAndGet();
                    // programCount counts finished program responses and is compared against
                    // teamList.size() in ProgramDetailsCallback.
                    AtomicInteger programCount = new AtomicInteger(0);
                    for (String id : teamList) {
                        // One request per id; each response, whether a success or a failure,
                        // reaches ProgramDetailsCallback, which counts it.
                        PeelCloud.getProgramInfoResourceClient().getProgramDetail(id)
                                .enqueue(new ProgramDetailsCallback(this, callback, programList, programCount, teamList,
                                        dataCount, teamCount, entries, aliases, localRemindersTeam, allRemindersList,
                                        teamDetailsList));
                    }
                }
                if (sportsList != null && !sportsList.isEmpty()) {
                    // sportsTeamCount counts finished team tasks and is compared against
                    // sportsList.size() in TeamInfoTask.
                    AtomicInteger sportsTeamCount = new AtomicInteger(0);
                    for (String teamId : sportsList.keySet()) {
                        ThreadManager.submitTask(TAG, "get sports team info",
                                new TeamInfoTask(this, zone, teamId, teamDetailsList, sportsTeamCount, sportsList, dataCount,
                                        teamCount, programList, entries, aliases, localRemindersTeam, allRemindersList,
                                        callback));
                    }
                }
            }
        }
    }

    /**
     * Builds sports-team reminder groups from the fetched programs. Each requested team gets a key
     * holding an item for every schedule or local reminder whose program lists that team, and the
     * key is stored even when nothing matched. A second pass gives each team found on a fetched
     * program a separate key, without sport type, holding the reminders on that program; these go
     * into teamReminders, and only when the list is non-empty and allRemindersList has no equal
     * key.
     */
    void buildTeamReminders(List<ProgramDetails> upcomingShows, List<TeamDetails> teams, Map<String, String> idToSchList, Map<String, String> idToLocalReminderList, Map<ReminderKey, List<ReminderItem>> allRemindersList) {
        if (teams.size() > 0) {
            for (TeamDetails team : teams) {
                String id = team.getId();
                ReminderKey key = new ReminderKey(id, null, team.getName(), "SPORTS", team.getSportsType(), true, false, null, "team");
                List<ReminderItem> remindersList = new ArrayList<>();
                if (idToSchList != null && idToSchList.size() > 0) {
                    // Each key is split on the slash: values[0] is the episode id, and values[1]
                    // is the date text that Schedule turns into a start time.
                    for (String epiAndDate : idToSchList.keySet()) {
                        String[] values = epiAndDate.split("/");
                        for (ProgramDetails programDetails : upcomingShows) {
                            if (programDetails.getId().equals(values[0]) && programDetails.getTeams() != null) {
                                for (SportsTeam sportsTeam : programDetails.getTeams()) {
                                    if (sportsTeam.getTeamId().equals(id)) {
                                        Schedule schedule = values.length > 1 ? new Schedule(null, null, values[1], values[1], null, null) : null;
                                        remindersList.add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_SCHEDULE_ONLY, programDetails.getProgramType()));
                                        // The break stops at the first matching team on a program,
                                        // so a team listed twice on one program still yields one
                                        // item.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (idToLocalReminderList != null) {
                    for (String epiAndDate : idToLocalReminderList.keySet()) {
                        String[] values = epiAndDate.split("/");
                        for (ProgramDetails programDetails : upcomingShows) {
                            if (programDetails.getId().equals(values[0]) && programDetails.getTeams() != null) {
                                for (SportsTeam sportsTeam : programDetails.getTeams()) {
                                    if (sportsTeam.getTeamId().equals(id)) {
                                        Schedule schedule = values.length > 1 ? new Schedule(null, null, values[1], values[1], null, null) : null;
                                        // Local entries whose date gives no start time are skipped
                                        // rather than added.
                                        if (schedule != null && schedule.getStartTime() != null) {
                                            remindersList.add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_LOCAL, programDetails.getProgramType()));
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                allRemindersList.put(key, remindersList);
            }
        }
        // This pass is not limited to the requested teams: every team on every fetched program is
        // considered.
        if (upcomingShows != null && upcomingShows.size() > 0) {
            for (ProgramDetails programDetails : upcomingShows) {
                if (programDetails.getTeams() != null) {
                    for (SportsTeam sportsTeam : programDetails.getTeams()) {
                        ReminderKey key = new ReminderKey(sportsTeam.getTeamId(), null, sportsTeam.getTeamName(), "SPORTS", null, true, false, null, null);
                        if (allRemindersList != null && !allRemindersList.containsKey(key)) {
                            List<ReminderItem> remindersList = new ArrayList<>();
                            if (idToSchList != null && idToSchList.size() > 0) {
                                for (String epiAndDate : idToSchList.keySet()) {
                                    String[] values = epiAndDate.split("/");
                                    // Items here are matched by program id only, so a program with
                                    // two teams yields the same reminders under both team keys.
                                    if (programDetails.getId().equals(values[0])) {
                                        Schedule schedule = null;
                                        if (values.length > 1) {
                                            schedule = new Schedule(null, null, values[1], values[1], null, null);
                                        }
                                        remindersList.add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_SCHEDULE_ONLY, programDetails.getProgramType()));
                                    }
                                }
                            }
                            if (idToLocalReminderList != null) {
                                for (String epiAndDate : idToLocalReminderList.keySet()) {
                                    String[] values = epiAndDate.split("/");
                                    if (programDetails.getId().equals(values[0])) {
                                        Schedule schedule = null;
                                        if (values.length > 1) {
                                            schedule = new Schedule(null, null, values[1], values[1], null, null);
                                        }
                                        if (schedule != null && schedule.getStartTime() != null) {
                                            remindersList.add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_LOCAL, programDetails.getProgramType()));
                                        }
                                    }
                                }
                            }
                            if (remindersList.size() > 0) {
                                if (this.teamReminders == null) {
                                    this.teamReminders = new HashMap<>();
                                }
                                this.teamReminders.put(key, remindersList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one group per fetched program, keyed by its parent show id. For SPORTS programs the key
     * title is the title, or the full title when the title is missing; for other programs it is
     * the full title. The genre is the first genre, or empty when there are none. The two flags
     * and the last argument record whether the show id is in the stored show reminders and its
     * stored value. Under that key go a schedule-only item for each matching schedule key and a
     * local item for each matching local key not already in the schedule map.
     */
    void buildProgramReminders(List<ProgramDetails> upcomingShows, Map<String, String> aliases, Map<String, String> idToSchList, Map<String, String> idToLocalReminderList, Map<ReminderKey, List<ReminderItem>> allRemindersList) {
        for (ProgramDetails programDetails : upcomingShows) {
            // getProgramType must be non-null here, since equalsIgnoreCase is called on it.
            String title = programDetails.getProgramType().equalsIgnoreCase("SPORTS") ? programDetails.getTitle() == null ? programDetails.getFullTitle() : programDetails.getTitle() : programDetails.getFullTitle();
            ReminderKey key = new ReminderKey(programDetails.getParentId(), null, title, programDetails.getProgramType(), (programDetails.getGenres() == null || programDetails.getGenres().size() == 0) ? "" : programDetails.getGenres().get(0), false, aliases != null && aliases.containsKey(programDetails.getParentId()), programDetails, aliases != null && aliases.containsKey(programDetails.getParentId()) ? aliases.get(programDetails.getParentId()) : null);
            String imageUrl = programDetails.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            // The image is set only when the key is first added, so a key that is already present
            // keeps its image.
            if (!allRemindersList.containsKey(key)) {
                allRemindersList.put(key, new ArrayList<>());
                if (key.getImage() == null) {
                    key.setImage(imageUrl);
                }
            }
            if (idToSchList != null) {
                for (String epiAndDate : idToSchList.keySet()) {
                    String[] values = epiAndDate.split("/");
                    if (programDetails.getId().equals(values[0])) {
                        Schedule schedule = null;
                        if (values.length > 1) {
                            schedule = new Schedule(null, null, values[1], values[1], null, null);
                        }
                        allRemindersList.get(key).add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_SCHEDULE_ONLY, programDetails.getProgramType()));
                    }
                }
            }
            if (idToLocalReminderList != null) {
                for (String epiAndDate : idToLocalReminderList.keySet()) {
                    String[] values = epiAndDate.split("/");
                    if (programDetails.getId().equals(values[0])) {
                        Schedule schedule = null;
                        if (values.length > 1) {
                            schedule = new Schedule(null, null, values[1], values[1], null, null);
                        }
                        // Example: a local ep1/t1 and a schedule ep1/t1 give one schedule-only
                        // item, not a local item as well.
                        if (schedule != null && schedule.getStartTime() != null && (idToSchList == null || !idToSchList.containsKey(epiAndDate))) {
                            allRemindersList.get(key).add(new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), values[1], programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_LOCAL, programDetails.getProgramType()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the static count shared by all instances.
     */
    public int getReminderCount() {
        return reminderCount;
    }

    public static AnalyticsEvent getCallback(String url) {
        return reminderCallbacks.get(url);
    }

    public static void putCallback(String url, AnalyticsEvent event) {
        reminderCallbacks.put(url, event);
    }

    public static void removeCallback(String url) {
        reminderCallbacks.remove(url);
    }

    public Map<ReminderKey, List<ReminderItem>> getReminders() {
        return this.reminders;
    }

    /**
     * Hands the callback and showLoading to TaskRunner and runs it on a non-UI thread, so this
     * call returns without waiting.
     */
    public void fetchReminders(boolean showLoading, AsyncCallback<Map<ReminderKey, List<ReminderItem>>> complete) {
        ThreadManager.postNonUi(TAG, "get reminder list", new TaskRunner(this, complete, showLoading));
    }

    /**
     * Refreshes the device records first; ReminderLoadCallback, built with this manager and the
     * callback, is completed when LocalReminderLoader finishes.
     */
    void loadReminderState(AsyncCallback<Map<ReminderKey, List<ReminderItem>>> callback) {
        synchronized (this.lock) {
            loadLocalReminders(new ReminderLoadCallback(this, callback));
        }
    }

    /**
     * Static, since it only posts LocalReminderLoader, which writes the device entries shared
     * through ContentRoomManager.
     */
    private static void loadLocalReminders(AsyncCallback<Void> callback) {
        ThreadManager.postNonUi(TAG, "load local reminders", new LocalReminderLoader(callback));
    }

    public abstract void scheduleReminder(ProgramAiring programAiring, AnalyticsEvent analyticsEvent, int count, boolean notify, BooleanCallback booleanCallback);

    /**
     * Nothing happens while reminders or key is null. A show key also drops the show's scheduled
     * reminders and the stored show; a team key cancels the team and drops the stored sport.
     */
    public void removeReminder(ReminderKey key, boolean removeRemindersBySchedule) {
        if (this.reminders != null && key != null) {
            if (key.isShowReminder()) {
                ReminderScheduler.removeRemindersForShow(Settings2.get(AppSettings.APP_CONTEXT), key.getId());
                com.allefen.content.cloud.ReminderManager.cancelShowReminder(key.getId());
                ContentRoomManager.getUser().removeReminderShow(key.getId());
            } else if (key.isTeam()) {
                com.allefen.content.cloud.ReminderManager.cancelTeamReminder(key.getId());
                ContentRoomManager.getUser().removeReminderSport(key.getId());
            }
            // When the group is empty or missing, the key is dropped at once. When it has items
            // and removeRemindersBySchedule is set, each item goes to notifyReminderUpdated with
            // isReminderSet false. Otherwise the key stays and only a broadcast is sent.
            List<ReminderItem> remindersList = this.reminders.get(key);
            if (remindersList == null || remindersList.size() <= 0) {
                this.reminders.remove(key);
                broadcastReminderUpdated();
            } else if (removeRemindersBySchedule) {
                AtomicInteger successfullyRemoveCount = new AtomicInteger(0);
                // The loop walks a copy, so the live list can change while the items are being
                // notified; itemCount and the shared counter are handed to each
                // RemoveReminderCallback.
                List<ReminderItem> tempRemindersList = new ArrayList<>(remindersList);
                int itemCount = tempRemindersList.size();
                for (ReminderItem reminder : tempRemindersList) {
                    String episodeId = reminder.getEpisodeId();
                    long startTime = reminder.getStartTime();
                    String scheduleDate = reminder.getScheduleDate();
                    String showId = reminder.getShowId();
                    ReminderType reminderType = reminder.getReminderType();
                    notifyReminderUpdated(episodeId, startTime, scheduleDate, showId, reminderType, false, new RemoveReminderCallback(this, successfullyRemoveCount, itemCount, key));
                }
            } else {
                broadcastReminderUpdated();
            }
        }
    }

    public abstract void setReminder(ProgramAiring programAiring, ReminderType reminderType, boolean notify, AsyncCallback asyncCallback);

    public abstract ReminderType queryReminder(ProgramAiring programAiring, boolean refresh);

    /**
     * Turns every specific reminder type into REMINDED, using queryReminder without a refresh.
     */
    public ReminderType getReminderType(ProgramAiring programAiring) {
        return queryReminder(programAiring, false) != ReminderType.NO_REMINDER ? ReminderType.REMINDED : ReminderType.NO_REMINDER;
    }

    /**
     * Adds a schedule-only item for the airing's episode and start date under its show's key,
     * creating the map and the key as needed; an airing that lacks a program or a schedule is
     * ignored.
     */
    public void addReminder(ProgramAiring airing) {
        if (airing != null) {
            ProgramDetails programDetails = airing.getProgram();
            Schedule schedule = airing.getSchedule();
            if (programDetails != null && schedule != null) {
                if (this.reminders == null) {
                    this.reminders = new HashMap<>();
                }
                // Dates are compared as formatted text, so two start times with the same formatted
                // text count as the same reminder.
                String scheduleDate = com.allefen.common.DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(schedule.getStartTime());
                ReminderKey key = null;
                boolean reminderAdded = false;
                // Every key with a matching id is checked; when several keys match, the last one
                // iterated receives the new item.
                for (ReminderKey reminderKey : this.reminders.keySet()) {
                    if (reminderKey.getId().equals(programDetails.getParentId())) {
                        if (this.reminders.get(reminderKey) != null) {
                            for (ReminderItem reminderItem : this.reminders.get(reminderKey)) {
                                if (reminderItem.getEpisodeId().equals(programDetails.getId()) && reminderItem.getScheduleDate().equals(scheduleDate)) {
                                    reminderAdded = true;
                                    break;
                                }
                            }
                        }
                        key = reminderKey;
                    }
                }
                if (key == null) {
                    key = new ReminderKey(programDetails.getParentId(), null, programDetails.getFullTitle(), programDetails.getProgramType(), (programDetails.getGenres() == null || programDetails.getGenres().size() == 0) ? "" : programDetails.getGenres().get(0), false, false, programDetails, null);
                    this.reminders.put(key, new ArrayList<>());
                }
                // Example: if ep1 is already listed under show sh1 for the same formatted date,
                // nothing is added; a new date adds a second item under sh1.
                if (!reminderAdded) {
                    ReminderItem reminderItem = new ReminderItem(programDetails.getId(), schedule.getStartTime().getTime(), scheduleDate, programDetails.getParentId(), programDetails.getTitle(), programDetails.getEpisodeNumber(), programDetails.getSeason(), ReminderType.REMINDER_SCHEDULE_ONLY, programDetails.getProgramType());
                    this.reminders.get(key).add(reminderItem);
                }
            }
        }
    }

    /**
     * Removes one schedule reminder both from the user's stored set, under programId/airingDate,
     * and from every key's list in the loaded map.
     */
    public void cancelReminder(String programId, String airingDate) {
        ContentRoomManager.getUser().removeScheduleReminder(programId + "/" + airingDate);
        if (this.reminders != null) {
            Iterator<ReminderKey> iter = this.reminders.keySet().iterator();
            while (iter.hasNext()) {
                ReminderKey key = iter.next();
                if (this.reminders.get(key) != null) {
                    Iterator<ReminderItem> itemIter = this.reminders.get(key).iterator();
                    while (itemIter.hasNext()) {
                        ReminderItem item = itemIter.next();
                        // At most one item per key is removed; the break leaves any later
                        // duplicate in the same list.
                        if (item.getEpisodeId().equals(programId) && item.getScheduleDate().equals(airingDate)) {
                            itemIter.remove();
                            break;
                        }
                    }
                    // Any key left with an empty list is removed, including keys that were already
                    // empty, such as team keys with no matching items; keys mapped to null stay.
                    if (this.reminders.get(key) == null || this.reminders.get(key).size() == 0) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Removes only the first key, in iteration order, whose id equals id; other keys with that id
     * stay.
     */
    protected void removeReminderById(String id) {
        if (this.reminders != null) {
            Iterator<ReminderKey> iter = this.reminders.keySet().iterator();
            while (iter.hasNext()) {
                if (iter.next().getId().equals(id)) {
                    iter.remove();
                    return;
                }
            }
        }
    }

    /**
     * Example: " a, b c,,d " gives [a, d]: parts are trimmed, empty parts are dropped, and a part
     * with an inner space is dropped whole. A null string gives an empty list.
     */
    public static List<String> parseIds(String allIds) {
        List<String> ids = new ArrayList<>();
        if (allIds != null) {
            for (String s : allIds.split(",")) {
                String tmp = s.trim();
                if (!TextUtils.isEmpty(tmp) && !tmp.contains(" ")) {
                    ids.add(tmp);
                }
            }
        }
        return ids;
    }
}
