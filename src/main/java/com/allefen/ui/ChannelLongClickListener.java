package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.Logger2;

/**
 * Opens the schedule screen for a long-pressed channel. The channel's source id, number and
 * alias-name label are pushed in a ScheduleChannelFragment onto the back stack of the current
 * activity.
 */
public class ChannelLongClickListener implements View.OnLongClickListener {

    private Channel channel;

    final ChannelGuideFragment guide;

    public ChannelLongClickListener(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public boolean onLongClick(View v) {
        if (channel != null) {
            Logger2.debug(ChannelGuideFragment.TAG, "#### selected channel info " + channel.getChannelNumber() + " name " + channel.getAlias() + " - " + channel.getName());
            Bundle args = new Bundle();
            // The label joins alias and name, for example "5" and "News" become "5 - News".
            String channelName = channel.getAlias() + " - " + channel.getName();
            args.putString("sourceId", channel.getSourceId());
            args.putString("channelNumber", channel.getChannelNumber());
            args.putString("name", channelName);
            // Uses AppNavigator.currentActivity rather than the guide's own activity.
            FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity, ScheduleChannelFragment.class.getName(), args);
        }
        // Returns true even with no channel set, so the long press is always consumed.
        return true;
    }

}
