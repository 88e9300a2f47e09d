/*
 * Runs on a worker thread to fetch one sports team's details through the TeamDetailsSource and add
 * them to the team list shared with the program-detail callbacks of ReminderManager.loadReminders.
 * It uses the same two-level count as ProgramDetailsCallback, so whichever group finishes last
 * builds the reminder map and publishes it.
 */
package com.allefen.util.reminder;

import com.allefen.epg.model.TeamDetails;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class TeamInfoTask implements Runnable {
    final ReminderManager manager;
    final TeamDetailsSource zone;
    final String teamId;
    final List teams;
    final AtomicInteger teamCount;
    final Map requestMap;
    final AtomicInteger expectedCount;
    final AtomicInteger completedCount;
    final List programs;
    final Map programMap;
    final Map airingMap;
    final Map reminderMap;
    final Map resultMap;
    final AsyncCallback callback;

    /**
     * As with ProgramDetailsCallback, the field names differ from what is passed: requestMap is
     * the sports map, programMap the show reminders, airingMap the schedule reminders, reminderMap
     * the local reminders, and resultMap the map being filled.
     */
    TeamInfoTask(ReminderManager reminderManager, TeamDetailsSource source, String id, List teamList, AtomicInteger count, Map requests, AtomicInteger expected, AtomicInteger completed, List programList, Map programsMap, Map airings, Map reminders, Map results, AsyncCallback resultCallback) {
        manager = reminderManager;
        zone = source;
        teamId = id;
        teams = teamList;
        teamCount = count;
        requestMap = requests;
        expectedCount = expected;
        completedCount = completed;
        programs = programList;
        programMap = programsMap;
        airingMap = airings;
        reminderMap = reminders;
        resultMap = results;
        callback = resultCallback;
    }

    @Override
    public void run() {
        TeamDetails teamDetails = zone.getTeamDetails(teamId);
        if (teamDetails != null) {
            teams.add(teamDetails);
        }

        // A null team still counts, so a failed lookup never holds back completion.
        if (teamCount.incrementAndGet() == requestMap.size() &&
                expectedCount.get() == completedCount.incrementAndGet()) {
            manager.buildProgramReminders(programs, programMap, airingMap, reminderMap, resultMap);
            manager.buildTeamReminders(programs, teams, airingMap, reminderMap, resultMap);
            manager.reminders = resultMap;
            if (callback != null) {
                callback.complete(true, resultMap, null);
            }
        }
    }
}
