package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;

/**
 * Tunes to the channel an airing is scheduled on when tapped. It prepares the change, switches by
 * the formatted schedule channel number, and records the change by callsign. It then sends an
 * analytics event with the channel and the show and episode ids, and finally tunes to the airing.
 */
class ScheduleClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    final ProgramAiring airing;
    final ProgramDetails details;

    ScheduleClickListener(SearchAdapter owner, ProgramAiring airing, ProgramDetails details) {
        this.owner = owner;
        this.airing = airing;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        Schedule schedule = airing.getSchedule();
        // An airing without a schedule ignores the tap entirely.
        if (schedule != null) {
            DeviceUtils.prepareChannelChange(Settings2.get(AppSettings.APP_CONTEXT));
            // Unlike the channel listeners, this passes a formatted channel number and no channel
            // id.
            DeviceUtils.changeChannel(Settings2.get(AppSettings.APP_CONTEXT), DeviceUtils.formatChannelNumber(schedule.getChannelNumber()), null, 133);
            DeviceUtils.trackChannelChange(133, 4, schedule.getCallsign());
            // This event is sent directly, not passed through checkChannelSchedule as in the
            // channel listeners.
            new AnalyticsEvent()
                    .setEventId(251)
                    .setContextId(133)
                    .setChannelNumber(schedule.getChannelNumber())
                    .setChannelId(schedule.getCallsign())
                    .setShowId(details.getParentId())
                    .setEpisodeId(details.getId())
                    .send();
            ChannelUtils2.tuneToAiring(airing);
        }
    }
}
