package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

/**
 * dismisses the setup finish dialog and renders the channel changer again
 */
class FinishDialogRetryClickListener implements View.OnClickListener {

    final DeviceSetupFragment host;

    FinishDialogRetryClickListener(final DeviceSetupFragment fragment) { host = fragment; }

    /**
     * Logs the retry with the room index and device type 2, then closes the finish dialog and
     * rebuilds the channel changer with true.
     */
    @Override
    public void onClick(View v) {
        new AnalyticsEvent()
                .setEventId(159)
                .setContextId(DeviceUtils.getContextId(host.getArgs()))
                .setRoomId(String.valueOf(host.roomIndex))
                .setDeviceType(2)
                .send();

        host.setupFinishDialog.dismiss();
        host.renderChannelChanger(true);
    }
}
