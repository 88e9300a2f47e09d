package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ChannelUtils;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;

/**
 * Switches the device to a channel when its control is tapped. It prepares the change, changes to
 * the channel's alias and id, and records the change by callsign. It then hands an analytics event
 * to the schedule check and tunes to the channel, in that order.
 */
class ChannelActionListener implements View.OnClickListener {
    final SearchAdapter owner;
    final Channel channel;

    ChannelActionListener(SearchAdapter owner, Channel channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.prepareChannelChange(Settings2.get(AppSettings.APP_CONTEXT));
        // The same 133 passed here is used as the event's context id below.
        DeviceUtils.changeChannel(Settings2.get(AppSettings.APP_CONTEXT), channel.getAlias(), channel.getId(), 133);
        DeviceUtils.trackChannelChange(133, 4, channel.getCallsign());

        // The event is not sent here; it carries the channel number and callsign and goes to
        // checkChannelSchedule together with the channel.
        ChannelUtils.checkChannelSchedule(new AnalyticsEvent()
                .setEventId(251)
                .setContextId(133)
                .setChannelNumber(channel.getChannelNumber())
                .setChannelId(channel.getCallsign()), channel);
        ChannelUtils2.tuneToChannel(channel);
    }
}
