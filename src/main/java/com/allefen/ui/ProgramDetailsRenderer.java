/*
 * Main-thread task that ProgramGuideAdapter.showProgramDetails posts for a channel's current slot.
 * It fills the holder's title, the start-to-end time range and an optional season/episode line,
 * then makes the title and time views visible.
 */
package com.allefen.ui;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.allefen.common.DateUtils;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DateFormatter;

import java.util.Date;

class ProgramDetailsRenderer implements Runnable {
    final ProgramGuideAdapter adapter;
    final ChannelViewHolder holder;
    final ProviderSchedule schedule;
    final ProgramDetails details;

    ProgramDetailsRenderer(ProgramGuideAdapter adapter, ChannelViewHolder holder, ProviderSchedule schedule, ProgramDetails details) {
        this.adapter = adapter;
        this.holder = holder;
        this.schedule = schedule;
        this.details = details;
    }

    @Override
    public void run() {

        holder.itemContainer.setVisibility(View.VISIBLE);
        Date start = DateUtils.parseDate(schedule.getTimeSlot().getStartTime());
        holder.showNameText.setText(details.getFullTitle());
        holder.showTimeText.setText(DateFormatter.formatTimeRangeFromDates(start,
                DateUtils.parseDate(schedule.getTimeSlot().getEndTime()),
                DateFormat.is24HourFormat(adapter.context), adapter.context.getString(StringIds.time_pattern)));

        StringBuilder seasonAndEpisode = new StringBuilder();

        String season = details.getSeason();

        // A season of "0" counts as absent, so no season part is shown for it.
        if (!TextUtils.isEmpty(season) && (!season.equals("0"))) {
            seasonAndEpisode.append(adapter.context.getString(StringIds.short_season, details.getSeason()));
        }

        // Example: season "2" with episode "5" gives the short_season text, then ", ", then the
        // short_episode text. An episode on its own gets no leading separator.
        if (!TextUtils.isEmpty(details.getEpisodeNumber())) {
            if (seasonAndEpisode.length() > 0) {
                seasonAndEpisode.append(", ");
            }
            seasonAndEpisode.append(adapter.context.getString(StringIds.short_episode, details.getEpisodeNumber()));
        }

        // When neither part is present, showInfoText keeps the GONE state that bindChannel set, so
        // text from a recycled row stays hidden.
        if (seasonAndEpisode.length() > 0) {
            holder.showInfoText.setVisibility(View.VISIBLE);
            holder.showInfoText.setText(seasonAndEpisode.toString());
        }

        holder.showNameText.setVisibility(View.VISIBLE);
        holder.showTimeText.setVisibility(View.VISIBLE);
    }
}
