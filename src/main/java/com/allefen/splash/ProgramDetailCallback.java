package com.allefen.splash;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the details of the episode's first upcoming airing and sets the reminder for that airing;
 * ReminderLaunchCallback then opens the app if the link asked for it. Without details the link is
 * dropped.
 */
class ProgramDetailCallback implements Callback<ProgramDetails> {

    private static final String TAG = ProgramDetailCallback.class.getName();

    final ProgramScheduleCallback scheduleCallback;
    final Schedule schedule;

    ProgramDetailCallback(ProgramScheduleCallback scheduleCallback, Schedule schedule) {
        this.scheduleCallback = scheduleCallback;
        this.schedule = schedule;
    }

    @Override
    public void onResponse(Call<ProgramDetails> call, Response<ProgramDetails> response) {
        ProgramDetails program = response.body();
        if (program == null) {
            scheduleCallback.activity.finish();
            return;
        }
        // 141: a link pushed from the cloud, as NoUiActivity counts it
        scheduleCallback.reminderManager.notifyReminderSet("schedule",
                new ProgramAiring(scheduleCallback.library.getId(), schedule, program), null, 141, false,
                new ReminderLaunchCallback(this));
    }

    @Override
    public void onFailure(Call<ProgramDetails> call, Throwable t) {
        Logger2.error(TAG, "program details failed", t);
        scheduleCallback.activity.finish();
    }
}
