/*
 * Fills the schedule screen on the main thread from a loaded airing list. Airings that have
 * already ended are dropped; if the list is null or nothing is left, the list view is hidden and
 * an empty message naming the channel is shown. Otherwise the airings are grouped by day label,
 * and for each weekday label that has airings a header, a ProgramSearchAdapter section and usually
 * a blank divider are appended to a new SettingsAdapter. The progress indicator is hidden on every
 * path when an activity is attached.
 */
package com.allefen.ui;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Schedule;
import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.ui.SettingsAdapter;
import com.allefen.util.DateFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

class ScheduleRenderer implements Runnable {
    final ScheduleChannelCallback callback;
    /**
     * Raw list from the loader; null triggers the empty state.
     */
    final List programAirings;

    ScheduleRenderer(ScheduleChannelCallback scheduleChannelCallback, List list) {
this.callback = scheduleChannelCallback;
this.programAirings = list;
    }

    @Override
    public void run() {
        if (this.programAirings == null) {
    this.callback.loader.fragment.listView.setVisibility(View.GONE);
    this.callback.loader.fragment.emptyView.setVisibility(View.VISIBLE);
    this.callback.loader.fragment.emptyView.setText(this.callback.loader.fragment.getString(StringIds.no_schedules_for_channel, new Object[]{this.callback.loader.fragment.channelName}));
            if (this.callback.loader.fragment.getActivity() != null) {
                ((MainRemoteActivity) this.callback.loader.fragment.getActivity()).setProgressVisible(false);
                return;
            }
            return;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        List<ProgramAiring> curProgramAirings = new ArrayList<>();
        for (ProgramAiring airing : (List<ProgramAiring>) this.programAirings) {
            Schedule sc = airing.getSchedule();
            // Keeps an airing while its end time, start plus duration, lies strictly after now:
            // one starting at 20:00 for 60 minutes is kept at 20:30 but dropped at exactly 21:00.
            if (sc.getStartTime().getTime() + sc.getDurationMillis() > currentTime) {
                curProgramAirings.add(airing);
            }
        }
        if (curProgramAirings.size() == 0) {
    this.callback.loader.fragment.listView.setVisibility(View.GONE);
    this.callback.loader.fragment.emptyView.setVisibility(View.VISIBLE);
    this.callback.loader.fragment.emptyView.setText(this.callback.loader.fragment.getString(StringIds.no_schedules_for_channel, new Object[]{this.callback.loader.fragment.channelName}));
            if (this.callback.loader.fragment.getActivity() != null) {
                ((MainRemoteActivity) this.callback.loader.fragment.getActivity()).setProgressVisible(false);
                return;
            }
            return;
        }
    // The lookups below expect groupByDay's keys to match the labels from getWeekDayLabels; a
    // label with no entry is skipped.
    this.callback.loader.fragment.airingsByDay = LiveLibrary.groupByDay(curProgramAirings);
        String[] weekDayLabels = DateFormatter.getWeekDayLabels();
    this.callback.loader.fragment.listView.setVisibility(View.VISIBLE);
    this.callback.loader.fragment.emptyView.setVisibility(View.GONE);
    this.callback.loader.fragment.adapter = new SettingsAdapter();
        Calendar now = new GregorianCalendar();
        int sectionCount = 0;
        for (String weekDayLabel : weekDayLabels) {
            List<ProgramAiring> airings = this.callback.loader.fragment.airingsByDay.get(weekDayLabel);
            if (airings == null) {
                // Days without airings still advance the calendar, so the label at position k is
                // dated today plus k days: the third label gets today plus two.
                now.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            if (airings != null) {
                // Names listed in RELATIVE_DAY_NAMES stay as they are; other labels get the
                // medium-format date in parentheses.
                if (!Arrays.asList(DateFormatter.RELATIVE_DAY_NAMES).contains(weekDayLabel)) {
                    weekDayLabel = weekDayLabel + " (" + DateFormat.getMediumDateFormat(this.callback.loader.fragment.getActivity()).format(now.getTime()) + ")";
                }
                // Moves the calendar forward one day for each label visited,
                // starting from today.
                now.add(Calendar.DAY_OF_MONTH, 1);
                View headView = this.callback.loader.fragment.inflater.inflate(LayoutResources.sticky_card_header_view, null, false);
                ((TextView) headView.findViewById(ViewIds.header)).setText(weekDayLabel);
    this.callback.loader.fragment.adapter.addView(headView);
    // Each section's adapter also receives the final label, including any date suffix.
    this.callback.loader.fragment.adapter.addAdapter(new ProgramSearchAdapter(this.callback.loader.fragment.getActivity(), LayoutResources.program_search_row, airings, weekDayLabel));
        int nextSectionCount = sectionCount + 1;
        // sectionCount counts the sections added so far. A blank divider view follows a section
        // unless sectionCount has reached the last label index.
        if (sectionCount >= weekDayLabels.length - 1) {
                    sectionCount = nextSectionCount;
                } else {
                    View divider = new View(this.callback.loader.fragment.getActivity());
    this.callback.loader.fragment.adapter.addView(divider);
                    sectionCount = nextSectionCount;
                }
            }
        }
    // The new adapter replaces any adapter from an earlier render, so reloading on resume rebuilds
    // the list rather than appending to it.
    this.callback.loader.fragment.listView.setAdapter(this.callback.loader.fragment.adapter);
        if (this.callback.loader.fragment.getActivity() != null) {
            ((MainRemoteActivity) this.callback.loader.fragment.getActivity()).setProgressVisible(false);
        }
    }
}
