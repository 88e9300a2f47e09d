/*
 * Click handler that logs analytics event 164 for the current context id and then dismisses the
 * fragment's reminder dialog.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ConfirmDismissClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    ConfirmDismissClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // The event is built and sent before dismissal, the reverse order of
        // DismissAndLogClickListener.
        new AnalyticsEvent().setEventId(164).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).send();
        this.fragment.reminderDialog.dismiss();
    }
}
