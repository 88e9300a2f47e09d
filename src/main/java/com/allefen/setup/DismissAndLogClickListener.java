/*
 * Click handler that dismisses the fragment's reminder dialog and then logs analytics event 164
 * with the current context id.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class DismissAndLogClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    DismissAndLogClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first here; ConfirmDismissClickListener does the same two steps in the
        // opposite order.
        this.fragment.reminderDialog.dismiss();
        new AnalyticsEvent().setEventId(164).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).send();
    }
}
