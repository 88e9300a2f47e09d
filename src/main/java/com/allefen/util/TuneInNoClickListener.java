/*
 * Handler for the No answer in the tune-in popup. It dismisses DeviceUtils.tuneInPopup, sends
 * analytics event 672 with answer NO, and opens ChannelTestFragment with the context id, channel
 * number and channel name.
 */
package com.allefen.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.ChannelTestFragment;

final class TuneInNoClickListener implements View.OnClickListener {
    final int contextId;
    final String channelNumber;
    final String channelName;
    final Context context;

    TuneInNoClickListener(int contextId, String channelNumber, String channelName, Context context) {
        this.contextId = contextId;
        this.channelNumber = channelNumber;
        this.channelName = channelName;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Unlike the Yes handler, this does not set the has_shown_tunein_check preference.
        DeviceUtils.tuneInPopup.dismiss();
        // The room id falls back to 1 when there is no current room; otherwise it is the current
        // activity's id, so getCurrentActivity must not be null.
        int roomId = ControlManager.instance.getCurrentRoom() == null ? 1 :
            ControlManager.instance.getCurrentRoom().getCurrentActivity().getActivityId();

        new AnalyticsEvent()
                .setEventId(672)
                .setContextId(contextId)
                .setChannelNumber(channelNumber)
                .setChannelId(channelName)
                .setRoomId(Integer.toString(roomId))
                .setAnswer("NO")
                .send();

        // The context is later cast to FragmentActivity for navigation, so it must be one.
        Bundle channelSetup = new Bundle();
        channelSetup.putInt("context_id", contextId);
        channelSetup.putString("channel_number", channelNumber);
        channelSetup.putString("channel_name", channelName);
        // go to the channel setup fragment
        FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity) context,
                ChannelTestFragment.class.getName(), channelSetup);
    }
}
