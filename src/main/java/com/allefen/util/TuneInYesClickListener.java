/*
 * Handler for the Yes answer in the tune-in popup. It records that the check was shown, dismisses
 * DeviceUtils.tuneInPopup and sends analytics event 672 with answer YES.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;

final class TuneInYesClickListener implements View.OnClickListener {
    final Context context;
    final int contextId;
    final String channelNumber;
    final String channelName;

    TuneInYesClickListener(Context context, int contextId, String channelNumber, String channelName) {
        this.context = context;
        this.contextId = contextId;
        this.channelNumber = channelNumber;
        this.channelName = channelName;
    }


    @Override
    public void onClick(View v) {
        // The preference is written before the dismiss and the analytics call, so it is stored
        // even if a later step throws.
        PrefsUtils.setBoolean(context, "has_shown_tunein_check", true);
        DeviceUtils.tuneInPopup.dismiss();
        // Same room id rule as the No handler: 1 with no current room, otherwise the current
        // activity's id.
        int roomId = ControlManager.instance.getCurrentRoom() != null
                ? ControlManager.instance.getCurrentRoom().getCurrentActivity().getActivityId() : 1;
        new AnalyticsEvent()
                .setEventId(672)
                .setContextId(contextId)
                .setChannelNumber(channelNumber)
                .setChannelId(channelName)
                .setRoomId(Integer.toString(roomId))
                .setAnswer("YES")
                .send();
    }
}
