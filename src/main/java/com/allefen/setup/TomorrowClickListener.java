/*
 * Click listener for the reminder dialog's tomorrow option. It sends analytics event 163 with
 * option TOMORROW and the fragment's context id. It then reschedules the reminder one AlarmManager
 * day ahead, passing the stored snooze flag, and dismisses the dialog.
 */
package com.allefen.setup;

import android.app.AlarmManager;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

/**
 * schedules the reminder again one day later
 */
class TomorrowClickListener implements View.OnClickListener {

    final DeviceSetupFragment host;
    final boolean snooze;

    TomorrowClickListener(final DeviceSetupFragment fragment, final boolean isSnoozed) {
        host = fragment;
        snooze = isSnoozed;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent()
                .setEventId(163)
                .setContextId(DeviceUtils.getContextId(host.getArgs()))
                .setOption("TOMORROW")
                .send();

        host.scheduleReminder(snooze, AlarmManager.INTERVAL_DAY);
        host.reminderDialog.dismiss();
    }
}
