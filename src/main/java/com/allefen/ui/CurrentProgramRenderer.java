/*
 * Main-thread task that ProgramGuideAdapter.bindChannel posts for the slot following a channel's
 * current one. It reveals the holder's nextShowText and fills it with the slot's formatted start
 * time and the program's full title, joined by a hyphen. For example, if the time formats as
 * '20:15' and the title is 'News', the text is '20:15-News'. The 24-hour choice follows the device
 * setting.
 */
package com.allefen.ui;

import android.text.format.DateFormat;
import android.view.View;

import com.allefen.common.DateUtils;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DateFormatter;

class CurrentProgramRenderer implements Runnable {
    final ProgramGuideAdapter adapter;
    final ChannelViewHolder holder;
    final ProviderSchedule schedule;
    final ProgramDetails details;

    CurrentProgramRenderer(ProgramGuideAdapter adapter, ChannelViewHolder holder, ProviderSchedule schedule, ProgramDetails details) {
        this.adapter = adapter;
        this.holder = holder;
        this.schedule = schedule;
        this.details = details;
    }

    @Override
    public void run() {
        holder.nextShowText.setVisibility(View.VISIBLE);
        String showTime = DateFormatter.formatTimeOfDay(DateUtils.parseDate(schedule.getTimeSlot().getStartTime()),
                DateFormat.is24HourFormat(adapter.context), adapter.context.getString(StringIds.time_pattern));
        holder.nextShowText.setText(showTime + "-" + details.getFullTitle());
    }
}
