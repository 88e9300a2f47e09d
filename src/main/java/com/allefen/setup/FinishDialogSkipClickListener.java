package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

/**
 * dismisses the setup finish dialog and shows the set-top box setup
 */
class FinishDialogSkipClickListener implements View.OnClickListener {

    final DeviceSetupFragment host;

    FinishDialogSkipClickListener(final DeviceSetupFragment fragment) {
        host = fragment;
    }

    /**
     * The event is sent before the dialog closes. showStbSetup runs last, once the finish dialog
     * is gone.
     */
    @Override
    public void onClick(View v) {
        new AnalyticsEvent()
                .setEventId(161)
                .setContextId(DeviceUtils.getContextId(host.getArgs()))
                .send();

        host.setupFinishDialog.dismiss();
        host.showStbSetup();
    }
}
