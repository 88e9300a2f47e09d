package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ConfirmDismissClickListener implements View.OnClickListener {
    final DeviceSetupFragment activity;

    ConfirmDismissClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.activity = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(164).setContextId(DeviceUtils.getContextId(this.activity.getArgs())).send();
        this.activity.reminderDialog.dismiss();
    }
}
