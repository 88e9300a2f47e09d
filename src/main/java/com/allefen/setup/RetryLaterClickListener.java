package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class RetryLaterClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;
    final boolean withRetry;

    RetryLaterClickListener(DeviceSetupFragment deviceSetupFragment, boolean withRetry) {
        this.activity = deviceSetupFragment;
        this.withRetry = withRetry;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(163).setContextId(DeviceUtils.getContextId(this.activity.getArgs())).setOption("IN AN HOUR").send();
        this.activity.scheduleReminder(this.withRetry, 3600000L);
        this.activity.reminderDialog.dismiss();
    }
}
