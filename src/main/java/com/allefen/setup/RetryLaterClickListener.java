/*
 * Click handler that logs the 'IN AN HOUR' choice, schedules a reminder and closes the reminder
 * dialog.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class RetryLaterClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final boolean withRetry;

    RetryLaterClickListener(DeviceSetupFragment deviceSetupFragment, boolean withRetry) {
        this.fragment = deviceSetupFragment;
        this.withRetry = withRetry;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(163).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setOption("IN AN HOUR").send();
        // 3600000 ms is 60 × 60 × 1000, one hour; withRetry is passed through unchanged.
        this.fragment.scheduleReminder(this.withRetry, 3600000L);
        this.fragment.reminderDialog.dismiss();
    }
}
