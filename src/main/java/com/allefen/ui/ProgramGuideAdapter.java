/*
 * RecyclerView adapter that shows, for each channel row, the program airing now and up to two that
 * follow. setSchedules groups schedules by source id and keeps only those overlapping a 30-minute
 * window from the constructor's start time. bindChannel sorts a copy of a channel's slots, picks
 * the current, next and third slots against the device clock, and posts renderer tasks to the main
 * thread. Those tasks fill the row from programDetailsById. Rows whose schedules or current
 * program details are missing show the no-schedules text instead.
 */
package com.allefen.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.common.DateUtils;
import com.allefen.content.model.TimeComparator;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ProgramGuideAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    static final String logTag = ProgramGuideAdapter.class.getName();
    Context context;

    List<Channel> channels;
    /**
     * Program details keyed by program id; a slot is rendered only if its id has an entry here.
     */
    LinkedHashMap<String, ProgramDetails> programDetailsById = new LinkedHashMap<>();
    /**
     * Null until setSchedules runs, which bindChannel treats as no schedules for every channel.
     */
    LinkedHashMap<String, List<ProviderSchedule>> schedulesByChannel;
    ChannelClickListener programClickListener;
    ChannelLongClickListener channelClickListener;

    /**
     * Start of the 30-minute window that setSchedules keeps; bindChannel picks the current slot by
     * the device clock instead.
     */
    private Date windowStart;

    Set<Integer> requestedProgramIds = new HashSet<>();

    /**
     * windowStartTime is in epoch milliseconds, since it is wrapped in a Date.
     */
    public ProgramGuideAdapter(long windowStartTime, List<Channel> channels, Context context,
                               ChannelClickListener programListener, ChannelLongClickListener channelClickListener) {
        this.channels = channels;
        this.context = context;
        this.windowStart = new Date(windowStartTime);
        this.programClickListener = programListener;
        this.channelClickListener = channelClickListener;
    }

    public ChannelViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.epg_sub_list_item, parent, false);

        return new ChannelViewHolder(this, view);
    }


    public void bindChannel(ChannelViewHolder holder, int position) {

        ProviderSchedule thirdSchedule = null;

        // Holders are recycled, so every text view is hidden first and only the parts found for
        // this channel are shown again.
        holder.showNameText.setVisibility(View.GONE);
        holder.showTimeText.setVisibility(View.GONE);
        holder.nextShowText.setVisibility(View.GONE);
        holder.showInfoText.setVisibility(View.GONE);
        holder.thirdShowText.setVisibility(View.GONE);

        Channel channel = channels.get(position);

        if (channel != null) {

            holder.itemContainer.setVisibility(View.VISIBLE);

            ProviderSchedule nextSchedule = null;
            ProviderSchedule currentSchedule = null;

            if (schedulesByChannel != null && schedulesByChannel.containsKey(channel.getSourceId())) {
                List<ProviderSchedule> schedules = schedulesByChannel.get(channel.getSourceId());

                if (schedules != null) {
                    // Sorting a copy leaves the list stored in schedulesByChannel in its original
                    // order.
                    List<ProviderSchedule> sortedSchedules = new ArrayList<ProviderSchedule>();
                    for (ProviderSchedule schedule : schedules) {
                        sortedSchedules.add(schedule);
                    }

                    Calendar currentTime = Calendar.getInstance();

                    if (sortedSchedules.size() > 1) {
                        Collections.sort(sortedSchedules, new TimeComparator());
                    }

                    // the first schedule starting once the current one ends is the next one,
                    // the first starting once the next one ends is the third one
                    for (ProviderSchedule schedule : sortedSchedules) {
                        Date start = DateUtils.parseDate(schedule.getTimeSlot().getStartTime());
                        Date end = DateUtils.parseDate(schedule.getTimeSlot().getEndTime());

                        // The current slot is the first, in sorted order, that ends after now.
                        // From then on, that slot and every later one is tested as next, then as
                        // third.
                        if (currentSchedule == null && end != null && end.after(currentTime.getTime())) {
                            currentSchedule = schedule;
                        }
                        // Example at 18:30 with slots 18:00-19:00, 19:00-20:00 and 20:00-21:00:
                        // the first is current, and the second starts exactly at its end and
                        // becomes next. The third starts at the next slot's end and becomes third,
                        // and the loop stops. A start after the end also matches, so gaps are
                        // allowed.
                        if (currentSchedule != null) {
                            if (nextSchedule != null) {
                                if (start != null && nextSchedule.getTimeSlot() != null &&
                                        nextSchedule.getTimeSlot().getEndTime() != null && (start.after(DateUtils.parseDate(nextSchedule.getTimeSlot().getEndTime())) || start.equals(DateUtils.parseDate(nextSchedule.getTimeSlot().getEndTime())))) {
                                    thirdSchedule = schedule;
                                    break;
                                }
                            } else {
                                if (start != null && currentSchedule.getTimeSlot() != null &&
                                        currentSchedule.getTimeSlot().getEndTime() != null &&
                                        (start.after(DateUtils.parseDate(currentSchedule.getTimeSlot().getEndTime())) ||
                                                start.equals(DateUtils.parseDate(currentSchedule.getTimeSlot().getEndTime())))) {
                                    nextSchedule = schedule;
                                }
                            }
                        }
                    }

                    if (currentSchedule != null) {
                        showProgramDetails(currentSchedule, holder);
                        // The third slot is only looked at when a next slot exists, and missing
                        // details for next or third just leave their views hidden.
                        if (nextSchedule != null && programDetailsById != null) {
                            ProgramDetails details = programDetailsById.get(nextSchedule.getProgramId());
                            if (details != null) {
                                // The next slot goes to CurrentProgramRenderer, which writes
                                // nextShowText; the third goes to NextProgramRenderer, which
                                // writes thirdShowText.
                                ThreadManager.postMain(logTag, "next program render", new CurrentProgramRenderer(this, holder, nextSchedule, details));
                            }
                            if (thirdSchedule != null) {
                                ProgramDetails thirdDetails = programDetailsById.get(thirdSchedule.getProgramId());
                                if (thirdDetails != null) {
                                    ThreadManager.postMain(logTag, "next program render", new NextProgramRenderer(this, holder, thirdSchedule, thirdDetails));
                                }
                            }
                        }
                    } else {
                        // Current schedule not identified
                        showNoSchedule(holder);
                    }
                } else {
                    // No schedules loaded for this channel
                    showNoSchedule(holder);
                }
            } else {
                // No schedules for this channel
                showNoSchedule(holder);
            }
        } else {
            // A null channel entry hides the whole row.
            holder.itemContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Only the title view is used, so the other views stay hidden as bindChannel left them.
     */
    private void showNoSchedule(ChannelViewHolder holder) {

        holder.showNameText.setVisibility(View.VISIBLE);
        holder.showNameText.setText(context.getString(StringIds.noschedulesavailable));

    }

    @Override
    public int getItemCount() {
        // A null channel list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    private void showProgramDetails(ProviderSchedule schedule, ChannelViewHolder holder) {
        // A program id missing from the map shows the no-schedules text, but an id mapped to null
        // leaves the row's views hidden.
        if (programDetailsById != null && programDetailsById.containsKey(schedule.getProgramId())) {
            ProgramDetails details = programDetailsById.get(schedule.getProgramId());
            if (details != null) {
                ThreadManager.postMain(logTag, "update program detail", new ProgramDetailsRenderer(this, holder, schedule, details));
            }
        } else {
            showNoSchedule(holder);
        }
    }

    public void setSchedules(List<ProviderSchedule> schedules) {
        // Each call replaces the whole map rather than merging into it.
        schedulesByChannel = new LinkedHashMap<>();
        for (ProviderSchedule schedule : schedules) {
            // Every source id gets a list even if all its slots fall outside the window; such a
            // channel then finds an empty list and shows the no-schedules text.
            if (!schedulesByChannel.containsKey(schedule.getSourceId())) {
                schedulesByChannel.put(schedule.getSourceId(), new ArrayList<ProviderSchedule>());
            }
            Date start = DateUtils.parseDate(schedule.getTimeSlot().getStartTime());
            Date end = DateUtils.parseDate(schedule.getTimeSlot().getEndTime());
            // window of 30 minutes
            Date virtualWindowEnd = new Date(windowStart.getTime() + 1800000L);
            // A slot is kept when it overlaps [windowStart, windowStart + 30 min). With a window
            // from 18:00, 17:30-18:00 is dropped because its end is not after 18:00. 18:29-19:00
            // is kept, and 18:30-19:00 is dropped because its start is not before 18:30. Slots
            // whose start or end parses to null are dropped as well.
            if (end != null && start != null && end.after(windowStart) && start.before(virtualWindowEnd)) {
                schedulesByChannel.get(schedule.getSourceId()).add(schedule);
            }
        }
    }

    public void loadProgramDetails(int firstChannelIdx, int lastChannelIdx) {
        // The index range is passed to a ProgramDetailsLoader task submitted through
        // ThreadManager.
        ThreadManager.submitTask(logTag, "get program details", new ProgramDetailsLoader(this, firstChannelIdx, lastChannelIdx));
    }


    @Override
    public void onBindViewHolder(ChannelViewHolder channelViewHolder, int i) {
        bindChannel(channelViewHolder, i);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

}
