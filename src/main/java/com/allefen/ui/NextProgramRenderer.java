/*
 * Main-thread task that ProgramGuideAdapter.bindChannel posts for the third slot, the one starting
 * once the next slot ends. It reveals thirdShowText and writes the formatted start time, a hyphen
 * plus a space, and the full title; for example '21:00' and 'Film' give '21:00- Film'. The 24-hour
 * choice follows the device setting.
 */
package com.allefen.ui;

import android.text.format.DateFormat;
import android.view.View;

import com.allefen.common.DateUtils;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DateFormatter;

class NextProgramRenderer implements Runnable {
    final ProgramGuideAdapter adapter;
    final ChannelViewHolder holder;
    final ProviderSchedule schedule;
    final ProgramDetails details;

    NextProgramRenderer(ProgramGuideAdapter adapter, ChannelViewHolder holder, ProviderSchedule schedule, ProgramDetails details) {
        this.adapter = adapter;
        this.holder = holder;
        this.schedule = schedule;
        this.details = details;
    }

    @Override
    public void run() {
        holder.thirdShowText.setVisibility(View.VISIBLE);
        String showTime = DateFormatter.formatTimeOfDay(DateUtils.parseDate(schedule.getTimeSlot().getStartTime()),
                DateFormat.is24HourFormat(adapter.context), adapter.context.getString(StringIds.time_pattern));
        holder.thirdShowText.setText(showTime + "- " + details.getFullTitle());
    }
}
