/*
 * Builds the reminder card for a show. loadReminders must run first: it fetches scheduled and team
 * reminder contents from the helper, sets the first item limit, and merges all reminder items into
 * one list sorted by start time. getView then clears and rebuilds the container with one row per
 * team key or key with extra data, followed by single-airing rows from renderReminderItems. Each
 * row's set state comes from isReminderSet, and taps go to listener classes that call the reminder
 * manager. shownCount and itemLimit are shared with MoreRemindersListener, which raises the limit
 * and appends rows.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderContent;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.DateFormatter;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Show card that lists any reminders the user has for the show, with the ability to remove/add reminders
 */
public class ReminderAdapter extends ShowDetailCard {

    public ShowDetailHelper actions;
    /**
     * Read by the listener classes, which make every add and remove call through it.
     */
    public ReminderManager reminderService = ReminderFactory.getInstance();
    private List<ReminderContent> scheduledReminders;
    private List<ReminderContent> teamReminders;
    private List<ReminderItem> reminderItems;
    private Context context;
    /**
     * Number of single-airing rows added since the last getView; renderReminderItems resumes from
     * this index.
     */
    int shownCount = 0;
    /**
     * Exclusive upper index for single-airing rows; set by loadReminders and raised by three on
     * each "more" tap.
     */
    int itemLimit = 0;

    public ReminderAdapter(Context ctx, ShowDetailHelper actions) {
        this.actions = actions;
        this.context = ctx;
    }

    @Override
    public View getView(LayoutInflater inflater, View view, ViewGroup container) {
        ReminderViewHolder holder;

        if (view == null) {
            holder = new ReminderViewHolder();
        } else {
            holder = (ReminderViewHolder) view.getTag();
        }

        // Reset because the container is emptied below and the rows are rebuilt from index 0.
        shownCount = 0;

        if (view == null) {
            view = inflater.inflate(LayoutResources.show_card_reminder, container, false);
            holder.episodeContainer = (LinearLayout) view.findViewById(ViewIds.episodes_list);
            holder.moreButton = view.findViewById(ViewIds.more_bottom);
            view.setTag(holder);
        }

        // clear previous views from container if list is being rebuilt
        holder.episodeContainer.removeAllViews();

        // inflate and add series reminders
        if (scheduledReminders != null && scheduledReminders.size() > 0) {

            View live = null;
            TextView tv = null;
            ImageView img = null;

            // inflate and add reminder views
            for (ReminderContent scheduledReminder : scheduledReminders) {
                ReminderKey thisKey = scheduledReminder.getReminderKey();

                // only add rows for team keys or keys with extra data
                if (thisKey != null && (thisKey.isTeam() || !TextUtils.isEmpty(thisKey.getExtra()))) {
                    live = inflateLiveItem(inflater, holder.episodeContainer);

                    tv = (TextView) live.findViewById(ViewIds.title);
                    img = ((ImageView) live.findViewById(ViewIds.reminder_icon));

                    if (thisKey.isTeam()) {
                        tv.setText(context.getString(StringIds.all_games, thisKey.getName()));
                    } else {
                        // "new" is matched ignoring case; any other extra value gets the rerun
                        // label.
                        if (thisKey.getExtra().equalsIgnoreCase("new")) {
                            tv.setText(StringIds.new_episodes);
                        } else {
                            tv.setText(StringIds.new_episode_rerun);
                        }
                    }
                    boolean selected = isReminderSet(true, thisKey, null);

                    if (selected) {
                        img.setImageResource(DrawableIds.detail_ic_reminder_select);
                    } else {
                        img.setImageResource(DrawableIds.detail_ic_reminder_normal);
                    }

                    // The listener keeps the state read at bind time, so a tap acts on that state
                    // until the card is bound again.
                    img.setOnClickListener(new ReminderToggleListener(this, selected, thisKey));
                    holder.episodeContainer.addView(live);
                }
            }
        }

        // inflate and add single reminder episode views
        if (reminderItems != null && reminderItems.size() > 0) {
            // render the reminders
            renderReminderItems(0, inflater, holder);
        }

        return view;
    }

    /**
     * Adds rows for indices from startIndex up to the smaller of itemLimit and the list size,
     * counting them in shownCount. With 7 items and a limit of 3, rows 0 to 2 appear and "more" is
     * shown; one tap adds rows 3 to 5; a second tap adds row 6, which makes shownCount 7 and hides
     * the button.
     */
    void renderReminderItems(int startIndex, LayoutInflater inflater, ReminderViewHolder holder) {
        // inflate and add reminder views
        if (scheduledReminders != null) {
            for (int i = startIndex; i < itemLimit && i < reminderItems.size(); ++i) {
                ReminderItem reminder = reminderItems.get(i);
                View live = inflateLiveItem(inflater, holder.episodeContainer);

                // find views
                TextView title = ((TextView) live.findViewById(ViewIds.title));
                TextView season = ((TextView) live.findViewById(ViewIds.season_title));
                TextView channel = ((TextView) live.findViewById(ViewIds.channel));

                // bind to data
                title.setText(reminder.getEpisodeTitle());

                // create season string
                if (!TextUtils.isEmpty(reminder.getSeason())) {
                    StringBuilder seasonB = new StringBuilder();
                    String seasonNum = reminder.getSeason();
                    // A season of "0" or empty adds no season text.
                    if (!TextUtils.isEmpty(seasonNum) && !"0".equals(seasonNum)) {
                        seasonB.append(context.getString(StringIds.season_number, seasonNum));
                    }

                    String episodeNum = reminder.getEpisodeNumber();
                    if (!TextUtils.isEmpty(episodeNum) && !"0".equals(episodeNum)) {
                        // show both season & episode in one line
                        if (seasonB.length() > 0) {
                            seasonB.append(", ");
                        }
                        seasonB.append(context.getString(StringIds.episode_number, episodeNum));
                    }

                    // When neither part was added, for example season "0" with no episode number,
                    // the season line is hidden.
                    if (seasonB.length() > 0) {
                        season.setText(seasonB.toString());
                    } else {
                        season.setVisibility(View.GONE);
                    }
                }

                // format the reminder start time
                String[] timeStrings = DateFormatter.getRelativeDayLabels(new Date(reminder.getStartTime()));
                StringBuilder sb = new StringBuilder();
                sb.append(timeStrings[0]).append(" ").append(timeStrings[1]);

                // add to view
                channel.setText(sb.toString());
                channel.setVisibility(View.VISIBLE);
                boolean isItemReminderSet = isReminderSet(false, null, reminder);
                ImageView reminderToggle = (ImageView) live.findViewById(ViewIds.reminder_icon);

                if (isItemReminderSet) {
                    reminderToggle.setImageResource(DrawableIds.detail_ic_reminder_select);
                } else {
                    reminderToggle.setImageResource(DrawableIds.detail_ic_reminder_normal);
                }

                // increment the counter
                shownCount++;

                // add view to container
                holder.episodeContainer.addView(live);

                reminderToggle.setOnClickListener(new ReminderScheduleListener(this, isItemReminderSet, reminder));
            }

            // should we display the view all reminders button
            if (reminderItems != null && shownCount < reminderItems.size()) {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new MoreRemindersListener(this, inflater, holder));
            } else {
                holder.moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a program airing object for a reminder item.
     */
    ProgramAiring buildProgramAiring(String scheduleDate, ProgramDetails program) {
        String date = null;
        String time = null;

        // split the schedule date into date and time
        if (scheduleDate != null) {
            // The date and time are the first two whitespace-separated tokens; a null or
            // single-token value leaves both null.
            String[] dateSplit = scheduleDate.split("\\s+");
            if (dateSplit.length > 1) {
                date = dateSplit[0];
                time = dateSplit[1];
            }
        }

        Schedule schedule = new Schedule(null, null, date, time, null, null);
        // The airing is tied to the library of the current room.
        return new ProgramAiring(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId(), schedule, program);
    }

    /**
     * Checks to see if a reminder is set for this reminder key or reminder item
     */
    private boolean isReminderSet(boolean isRemindersLayout, ReminderKey reminderKey, ReminderItem reminder) {
        boolean reminderSet = false;

        // check team reminders
        if (teamReminders != null) {
            for (ReminderContent teamReminder : teamReminders) {
                ReminderKey thisKey = teamReminder.getReminderKey();
                List<ReminderItem> reminderItems = teamReminder.getReminderItemList();

                if (isRemindersLayout) {
                    // check who has reminders of the same ID
                    if (thisKey.getId().equals(reminderKey.getId())) {
                        // if we have keys with extra data, if theres a match then we have a reminder set
                        if (thisKey.getExtra() != null && reminderKey.getExtra() != null) {
                            if (thisKey.getExtra().equals(reminderKey.getExtra())) {
                                reminderSet = true;
                                break;
                            }
                        }
                    }

                } else {
                    // for each reminder in this reminder key, break if the reminder matches this
                    if (reminderItems != null) {
                        if (reminderItems.contains(reminder)) {
                            reminderSet = true;
                            break;
                        }
                    }
                }
            }
        }

        return reminderSet;
    }

    private View inflateLiveItem(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, so the caller decides where to add it; the reminder icon is
        // made visible for every row.
        View live = inflater.inflate(LayoutResources.show_card_live_listitem, container, false);
        (live.findViewById(ViewIds.reminder_icon)).setVisibility(View.VISIBLE);
        return live;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * Fetches both reminder lists from the helper, sets the first limit only while it is still 0,
     * then rebuilds and sorts the flat item list. Each key that gets its own row lowers the budget
     * of 3: two such keys leave a limit of 1, so three rows show in total. A limit already raised
     * by "more" taps is kept on reload.
     */
    public void loadReminders() {

        // get any scheduled reminders
        scheduledReminders = actions.getReminderContents();
        teamReminders = actions.getTeamReminderContents();

        // get any reminder items
        if (scheduledReminders != null) {
            if (itemLimit == 0) {
                for (ReminderContent reminder : scheduledReminders) {
                    ReminderKey thisKey = reminder.getReminderKey();
                    // show 3 reminder items and team/extra data reminder
                    if (thisKey != null && (!TextUtils.isEmpty(thisKey.getExtra()) || thisKey.isTeam()))
                        itemLimit--;
                }
                itemLimit += 3;
            }

            reminderItems = new ArrayList();
            for (ReminderContent reminder : scheduledReminders) {

                List<ReminderItem> thisItemList = reminder.getReminderItemList();

                if (thisItemList != null) {
                    reminderItems.addAll(thisItemList);
                }
            }

            // sort list by ascending start times
            if (reminderItems.size() > 0) {
                // Ascending by start time, so the earliest airing is rendered first.
                Collections.sort(reminderItems, new ReminderStartTimeComparator(this));
            }
        }
    }
}
