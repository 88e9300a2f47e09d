package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class DismissAndLogClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;

    DismissAndLogClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        this.activity.reminderDialog.dismiss();
        new AnalyticsEvent().setEventId(164).setContextId(DeviceUtils.getContextId(this.activity.getArgs())).send();
    }
}
