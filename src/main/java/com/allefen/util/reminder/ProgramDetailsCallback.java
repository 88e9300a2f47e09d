/*
 * Handles one program-detail response in the reminder load that ReminderManager.loadReminders
 * starts, with one instance per requested program id and all instances sharing the same lists,
 * maps and counters. Each response adds its program to the shared list when a body is present,
 * then counts itself. The last response of the program group counts the group as done, and if the
 * sports-team group has also finished, this callback builds the reminder map, assigns it to the
 * manager and hands it to the callback.
 */
package com.allefen.util.reminder;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramDetailsCallback implements Callback<ProgramDetails> {
    final ReminderManager manager;
    final AsyncCallback callback;
    final List programs;
    final AtomicInteger completedCount;
    final List teamIds;
    final AtomicInteger expectedCount;
    final AtomicInteger finishedCount;
    final Map programMap;
    final Map teamMap;
    final Map airingMap;
    final Map reminderMap;
    final List teamList;

    /**
     * The field names don't match what loadReminders passes: programMap gets the show reminders,
     * teamMap the schedule reminders, airingMap the local reminders, and teamList the shared
     * team-details list.
     */
    ProgramDetailsCallback(ReminderManager reminderManager, AsyncCallback resultCallback, List programList, AtomicInteger completed, List ids, AtomicInteger expected, AtomicInteger finished, Map programsMap, Map teamsMap, Map airings, Map reminders, List teams) {
        manager = reminderManager;
        callback = resultCallback;
        programs = programList;
        completedCount = completed;
        teamIds = ids;
        expectedCount = expected;
        finishedCount = finished;
        programMap = programsMap;
        teamMap = teamsMap;
        airingMap = airings;
        reminderMap = reminders;
        teamList = teams;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        // An unsuccessful HTTP status is skipped like a failure and still advances completedCount,
        // so the callback completes once, with the map.
        if (!response.isSuccessful()) {
            checkComplete();
            return;
        }

        ProgramDetails programDetails = response.body();
        if (programDetails != null) {
            programs.add(programDetails);
        }

        checkComplete();
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(ReminderManager.TAG, "error to get show detail : ", t);

        // check completion even when failed
        checkComplete();
    }

    /**
     * Example: with three program ids and sports teams also requested, expectedCount is 2. The
     * third response sets completedCount to 3 and finishedCount to 1, so nothing is built until
     * the last team task raises finishedCount to 2. The && keeps finishedCount from moving on the
     * earlier responses.
     */
    private void checkComplete() {
        if (completedCount.incrementAndGet() == teamIds.size() &&
                expectedCount.get() == finishedCount.incrementAndGet()) {
            manager.buildProgramReminders(programs, programMap, teamMap, airingMap, reminderMap);
            manager.buildTeamReminders(programs, teamList, teamMap, airingMap, reminderMap);
            manager.reminders = reminderMap;
            if (callback != null) {
                callback.complete(true, reminderMap, null);
            }
        }
    }
}
