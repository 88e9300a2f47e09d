/*
 * Backs the search results list by flattening a SearchItem's result lists into one run of rows:
 * on-now airings, later airings, programs, channels and teams. Each section gets a header and,
 * when its shown list is shorter than its full base list, a "more" footer. updateSectionPositions
 * derives every header and footer position from the current list sizes, and getItemViewType,
 * getItem and getItemCount all read those positions to map a row index to its type and object. The
 * loadMore methods grow a shown list by up to three entries from its base list, through callbacks
 * or background tasks. In history mode the rows are the searchHistory strings instead.
 */
package com.allefen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.epg.model.client.SearchProgramDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.main.ShowCardActivity;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.model.ProgramDetailFeed;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;
import com.allefen.util.reminder.TeamDetailsSource;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final static String TAG = SearchAdapter.class.getName();

    /**
     * Maps English weekday names to localized string ids; formatAiringTime looks up the trimmed
     * day prefix here and, on a match, replaces the prefix with the translated name.
     */
    private final static Map<String, Integer> DAY_RESOURCES = new HashMap<>();

    static {
        DAY_RESOURCES.put("Sunday", StringIds.sunday);
        DAY_RESOURCES.put("Monday", StringIds.monday);
        DAY_RESOURCES.put("Tuesday", StringIds.tuesday);
        DAY_RESOURCES.put("Wednesday", StringIds.wednesday);
        DAY_RESOURCES.put("Thursday", StringIds.thursday);
        DAY_RESOURCES.put("Friday", StringIds.friday);
        DAY_RESOURCES.put("Saturday", StringIds.saturday);
    }

    private Context context;

    SearchItem searchItem;

    /**
     * Shown lists hold the rows currently displayed per section; loadMore methods extend them with
     * the next slice of the matching base list, so each stays a prefix of it.
     */
    List<ProgramAiring> currentAirings, laterAirings;
    List<ProgramDetails> programs;
    List<Channel> channels;
    List<TeamDetails> teams;

    /**
     * Full result lists; a section gets a footer row whenever its shown list is smaller than its
     * base list, and paging never reads past a base list's end.
     */
    List<Channel> baseChannels;
    List<ProgramAiring> baseCurrentAirings;
    List<SportsTeam> baseTeams;
    List<SearchProgramDetails> basePrograms;
    List<ProgramAiring> baseLaterAirings;

    /**
     * Absolute row indexes of each section's header and footer, rebuilt by updateSectionPositions;
     * -1 means the section or its footer is absent.
     */
    int onNowHeaderPos = -1, laterHeaderPos = -1, programsHeaderPos = -1, teamsHeaderPos = -1;
    private int channelsHeaderPos = -1;
    int onNowFooterPos = -1, laterFooterPos = -1, programsFooterPos = -1, channelsFooterPos = -1, teamsFooterPos = -1;

    /**
     * When true every row is a history row (type 11) and the count is searchHistory.length;
     * setSearchItem always clears it.
     */
    private boolean inHistoryMode = false;
    String[] searchHistory;

    ReminderManager reminderManager;

    final Handler handler;
    /**
     * Receives the message posted when a history row is tapped; taps are ignored while it is null.
     */
    Handler searchHandler;

    public SearchAdapter(Context context, SearchItem searchItem, Handler handler) {
        this.context = context;
        this.searchItem = searchItem;
        this.handler = handler;
        reminderManager = ReminderFactory.getInstance();
        setSearchItem(searchItem);
    }

    /**
     * Replaces all shown and base lists from the new SearchItem, recomputes positions, trims
     * programs to at most three unless programs is the only section, then refreshes the whole
     * list.
     */
    public void setSearchItem(SearchItem searchItem) {
        this.inHistoryMode = false;
        this.searchItem = searchItem;
        currentAirings  = searchItem.getCurrentAirings();
        channels        = searchItem.getChannels();
        teams           = searchItem.getTeams();
        laterAirings    = searchItem.getLaterAirings();
        programs        = searchItem.getPrograms();

        baseChannels       = searchItem.getBaseChannels();
        baseCurrentAirings = searchItem.getBaseCurrentAirings();
        baseLaterAirings   = searchItem.getBaseLaterAirings();
        basePrograms       = searchItem.getBasePrograms();
        baseTeams          = searchItem.getBaseTeams();

        this.reminderManager = ReminderFactory.getInstance();
        // Positions must be computed before isOnlyProgramsShown, which reads them.
        updateSectionPositions();

        if (!isOnlyProgramsShown() && programs != null) {
            // Example: with five programs and an on-now section, programs becomes a new list of
            // the first three, written back to the SearchItem so both hold the same trimmed list;
            // a footer follows whenever basePrograms is larger.
            searchItem.setPrograms(new ArrayList<>(programs.subList(0, programs.size() > 3 ? 3 : programs.size())));
            programs = searchItem.getPrograms();
        }

        notifyDataSetChanged();
    }

    /**
     * True only when the programs header exists and none of the other four section headers do, so
     * it depends on positions being current.
     */
    private boolean isOnlyProgramsShown() {
        return programsHeaderPos > -1 &&
                onNowHeaderPos == -1 &&
                laterHeaderPos == -1 &&
                channelsHeaderPos == -1 &&
                teamsHeaderPos == -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Headers and footers share SearchHeaderViewHolder but inflate different layouts; any type
        // not listed yields null.
        if (viewType == 0 || viewType == 1 || viewType == 8
                || viewType == 3 || viewType == 2) {
            return new SearchHeaderViewHolder(this, inflater.inflate(LayoutResources.show_header, parent, false));
        } else if (viewType == 12 || viewType == 13 || viewType == 16
                || viewType == 14 || viewType == 15) {
            return new SearchHeaderViewHolder(this, inflater.inflate(LayoutResources.show_footer, parent, false));
        } else if (viewType == 4 || viewType == 5) {
            return new AiringViewHolder(this, inflater.inflate(LayoutResources.search_live_item, parent, false));
        } else if (viewType == 6 || viewType == 7) {
            return new CaptionViewHolder(this, inflater.inflate(LayoutResources.searched_item, parent, false));
        } else if (viewType == 9) {
            return new ProgramViewHolder(this, inflater.inflate(LayoutResources.search_channel_item, parent, false));
        } else if (viewType == 11) {
            return new NameViewHolder(this, inflater.inflate(LayoutResources.search_history_row, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers all bind the same tap_for_more text, and types without a branch here bind
        // nothing.
        int viewType = getItemViewType(position);
        if (viewType == 0 || viewType == 1 || viewType == 8
                || viewType == 3 || viewType == 2) {
            bindHeader((SearchHeaderViewHolder)holder, (String) getItem(position));
        } else if (viewType == 4 || viewType == 5) {
            bindAiringRow((AiringViewHolder)holder, position, viewType);
        } else if (viewType == 6 || viewType == 7) {
            bindSearchedItem((CaptionViewHolder)holder, position, viewType);
        } else if (viewType == 9) {
            bindChannelRow((ProgramViewHolder)holder, position);
        } else if (viewType == 12 || viewType == 13 || viewType == 16
                || viewType == 14 || viewType == 15) {
            bindFooterRow((SearchHeaderViewHolder)holder, StringIds.tap_for_more, viewType);
        } else if (viewType == 11) {
            bindHistoryRow((NameViewHolder)holder, position);
        }
    }

    private void bindHistoryRow(NameViewHolder holder, int position) {
        // A position beyond the history array leaves the row unbound.
        if (position < searchHistory.length) {
            holder.name.setText(searchHistory[position]);
            holder.itemView.setOnClickListener(new SearchWordClickListener(SearchAdapter.this, position));
        }
    }

    private void bindChannelRow(ProgramViewHolder holder, int pos) {
        final Channel channel = (Channel) getItem(pos);
        holder.name.setText(channel.getName());
        holder.channel.setText(String.format("%s—%s", channel.getCallsign(), channel.getAlias()));

        // A valid image URL loads without memory caching, with the empty-set drawable as
        // placeholder; otherwise that drawable is shown directly.
        final String imageurl = channel.getImageurl();
        // The live button and the whole row get separate listeners; the row listener also receives
        // the absolute position.
        holder.channelLive.setOnClickListener(new ChannelActionListener(SearchAdapter.this, channel));
        if (URLUtil.isValidUrl(imageurl)) {
            ImageLoader.getPicasso(context).load(imageurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(DrawableIds.myroom_channel_empty_set)
                    .into(holder.icon);
        } else {
            holder.icon.setImageResource(DrawableIds.myroom_channel_empty_set);
        }
        holder.itemView.setOnClickListener(new ChannelTuneClickListener(SearchAdapter.this, channel, pos));
    }

    /**
     * Binds either a program row (type 7) or a team row (type 6) into the shared caption layout.
     */
    private void bindSearchedItem(CaptionViewHolder holder, int pos, int viewType) {
        if (viewType == 7) {
            final ProgramDetails program = (ProgramDetails) getItem(pos);
            int icon = DeviceUtils.getPlaceholderResource(program);
            holder.caption.setImageResource(icon);
            // The image URL is resolved against the server environment's image base URL; the
            // placeholder resource chosen for the program shows while loading or when the URL is
            // invalid.
            String url = program.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            if (URLUtil.isValidUrl(url)) {
                ImageLoader.getPicasso(context).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(icon)
                        .into(holder.caption);
            } else {
                holder.caption.setImageResource(icon);
            }
            holder.title.setText(program.getFullTitle());
        } else {
            final TeamDetails team = (TeamDetails) getItem(pos);
            holder.title.setText(team.getName());
            // Team rows get no placeholder, and the image is cleared when the logo URL is invalid.
            String url = team.getLogo();
            if (URLUtil.isValidUrl(url)) {
                ImageLoader.getPicasso(context).load(url)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(holder.caption);
            } else {
                // Cancelling first stops an earlier load, started while this recycled holder
                // showed another team, from filling the cleared view.
                ImageLoader.getPicasso(context).cancelRequest(holder.caption);
                holder.caption.setImageDrawable(null);
            }
        }

        // Position within the section, counting from 1 for the first row after the header; e.g.
        // header at 8 and row at 9 give 1.
        int itemPos = pos - (viewType == 7 ? programsHeaderPos : teamsHeaderPos);
        holder.itemView.setOnClickListener(new TeamOrProgramClickListener(SearchAdapter.this, itemPos, viewType));
    }

    /**
     * Later rows (type 5) show reminder state and a day-prefixed time; on-now rows (type 4) show a
     * plain time range and the live-channel button.
     */
    private void bindAiringRow(final AiringViewHolder holder, int position, int viewType) {

        final ProgramAiring airing = (ProgramAiring) getItem(position);
        final ProgramDetails program = airing.getProgram();
        holder.title.setText(program.getTitle());

        StringBuilder title = new StringBuilder();
        String season = program.getSeason();
        String episode = program.getEpisodeNumber();
        // A season or episode of "0" counts as missing. Example: season "2" with episode "0" gives
        // only the short_season text, both set give season, ", ", episode, and neither hides the
        // label.
        if (!TextUtils.isEmpty(season) && !"0".equals(season)) {
            //append season
            title.append(context.getString(StringIds.short_season, season));
        }
        if (!TextUtils.isEmpty(episode) && !"0".equals(episode)) {
            //append episode
            if (title.length() > 0)
                title.append(", ");
            title.append(context.getString(StringIds.short_episode, episode));
        }
        if (title.length() > 0) {
            holder.seasonTitle.setVisibility(View.VISIBLE);
            holder.seasonTitle.setText(title.toString());
        } else {
            holder.seasonTitle.setVisibility(View.GONE);
        }

        String url = program.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
        final int airingIconId = DeviceUtils.getPlaceholderResource(program);
        // Only http or https URLs go to Picasso; anything else shows the placeholder.
        if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
            ImageLoader.getPicasso(context).load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .placeholder(airingIconId)
                    .into(holder.icon);
        } else {
            holder.icon.setImageResource(airingIconId);
        }

        final Schedule schedule = airing.getSchedule();
        // Callsign and channel number are joined with no separator.
        StringBuilder chan = new StringBuilder(schedule.getCallsign())
                .append(schedule.getChannelNumber());
        holder.channel.setText(chan.toString());

        if (viewType == 5) {
            // The current reminder state is wrapped in a one-element array and handed to the click
            // listener together with the holder and program.
            ReminderType[] reminderTypes = new ReminderType[]{ reminderManager.queryReminder(airing, true) };
            if (reminderManager.queryReminder(airing, true) == ReminderType.NO_REMINDER) {
                holder.reminderIcon.setImageResource(DrawableIds.detail_ic_reminder_normal);
            } else {
                holder.reminderIcon.setImageResource(DrawableIds.detail_ic_reminder_select);
            }
            // Later airings get a relative-day or weekday prefix, formatted with the APP_CONTEXT
            // setting as Context rather than the adapter's own.
            String airTimeString = formatAiringTime(Settings2.get(AppSettings.APP_CONTEXT),
                    schedule.getStartTime().getTime(), schedule.getDurationMillis(), false);
            holder.time.setText(airTimeString);

            holder.buttonContainer.setOnClickListener(new SearchReminderClickListener(
                    SearchAdapter.this, reminderTypes, airing, holder, program));

            holder.channelLive.setVisibility(View.GONE);

        } else {
            // The start is formatted to text first because formatTimeRange takes a start string
            // plus a duration and the device 24-hour setting.
            String time = DateFormatter.DATE_TIME_PARSE_FORMAT.get().format(
                    schedule.getStartTime().getTime());
            String timeRange = DateFormatter.formatTimeRange(time, schedule.getDurationMillis(),
                    DateFormat.is24HourFormat(context), context.getString(StringIds.time_pattern));
            holder.time.setText(timeRange);

            holder.reminderIcon.setVisibility(View.GONE);

            holder.channelLive.setVisibility(View.VISIBLE);

            holder.buttonContainer.setOnClickListener(new ScheduleClickListener(SearchAdapter.this, airing, program));
        }

        // Counts from 1 within the section, as in bindSearchedItem.
        int itemPos = position - (viewType == 5 ? laterHeaderPos : onNowHeaderPos);
        holder.itemView.setOnClickListener(new AiringClickListener(SearchAdapter.this, itemPos, viewType, airing));

    }

    /**
     * Builds the day label and time range for an airing, separated by a newline when newline is
     * true and by a space otherwise.
     */
    public String formatAiringTime(Context context, long startTime, long durationMillis,
                                          boolean newline) {
        Date date = new Date(startTime);
        // Format prefix.
        String relativeDayPrefix = DateFormatter.getRelativeDayPrefix(date);
        // The trimmed copy is the DAY_RESOURCES lookup key; Yesterday and Tomorrow are replaced in
        // place so any other text in the prefix survives.
        String day = relativeDayPrefix.trim();
        if (relativeDayPrefix.contains("Yesterday")) {
            relativeDayPrefix = relativeDayPrefix.replace("Yesterday", context.getString(StringIds.yesterday));
        } else if (relativeDayPrefix.contains("Tomorrow")) {
            relativeDayPrefix = relativeDayPrefix.replace("Tomorrow", context.getString(StringIds.tomorrow));
        } else if (DAY_RESOURCES.containsKey(day)) {
            relativeDayPrefix =
                    context.getString(DAY_RESOURCES.get(day)) + " ";
        }
        String time = DateFormatter.DATE_TIME_PARSE_FORMAT.get().format(startTime);
        String timeRange = DateFormatter.formatTimeRange(time, durationMillis,
                DateFormat.is24HourFormat(context),
                context.getString(StringIds.time_pattern));
        // An empty prefix means no relative day was produced, so the localized today string is
        // used; e.g. empty prefix with newline false gives the today text, a space, then the
        // range.
        if (!"".equalsIgnoreCase(relativeDayPrefix.toString())) {
            return new StringBuilder()
                    .append(relativeDayPrefix)
                    .append(newline ? "\n" : " ")
                    .append(timeRange)
                    .toString();
        } else {
            return new StringBuilder()
                    .append(context.getString(StringIds.today))
                    .append(newline ? "\n" : " ")
                    .append(timeRange)
                    .toString();
        }
    }

    private void bindHeader(SearchHeaderViewHolder holder, String header) {
        holder.header.setText(header);
        // Headers lose their background when programs is the only section and otherwise use the
        // favorites header colour.
        if (isOnlyProgramsShown()) {
            holder.itemView.setBackground(null);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, Color2.favorites_header_bg));
        }
    }

    private void bindFooterRow(SearchHeaderViewHolder holder, int message, int viewType) {
        holder.header.setText(context.getString(message));
        // The footer's view type is stored as a string tag on the row, next to a MoreClickListener
        // that receives this holder.
        holder.itemView.setTag(String.valueOf(viewType));
        holder.itemView.setOnClickListener(new MoreClickListener(SearchAdapter.this, holder));
    }

    /**
     * Takes the next up to three later airings from baseLaterAirings and passes them to
     * DeviceUtils.loadProgramDetails, wrapping the caller's callback in a ForwardingCallback.
     */
    void loadMoreLaterAirings(final AsyncCallback callback) {
        int start_index = laterAirings.size();
        int loadIncrement = 3;
        // end_index is start + 3 unless that reaches or passes the base size, then the base size.
        // Example: 3 shown of 5 gives indexes 3 to 4; 5 of 5 gives start equal to end.
        int end_index = start_index + (start_index + loadIncrement < baseLaterAirings.size() ? loadIncrement : baseLaterAirings.size() - laterAirings.size());
        if (start_index == end_index) {
            // Nothing left to page, so the caller gets failure with no result at once.
            callback.complete(false, null, null);
        } else {
            // subList is a view of baseLaterAirings, not a copy.
            final List<ProgramAiring> updatedList = baseLaterAirings.subList(start_index, end_index);
            DeviceUtils.loadProgramDetails(updatedList, new ForwardingCallback(SearchAdapter.this, callback));
        }
    }

    /**
     * Same paging as loadMoreLaterAirings over baseCurrentAirings, but completion goes through
     * UpdatedCallback, which replaces the message with "updated".
     */
    void loadMoreOnNowAirings(final AsyncCallback callback) {
        int start_index = currentAirings.size();
        int loadIncrement = 3;
        int end_index = start_index + (start_index + loadIncrement < baseCurrentAirings.size() ? loadIncrement : baseCurrentAirings.size() - currentAirings.size());
        if (start_index == end_index) {
            callback.complete(false, null, null);
        } else {
            final List<ProgramAiring> updatedList = baseCurrentAirings.subList(start_index, end_index);
            DeviceUtils.loadProgramDetails(updatedList, new UpdatedCallback(SearchAdapter.this, callback));
        }
    }

    /**
     * Fetches details for the next up to three base teams, one ThreadManager task per team.
     */
    public void loadMoreTeams(final AsyncCallback callback) {
        final AtomicInteger counter = new AtomicInteger(0);
        // Shared by every task of this batch; the skip-list map takes concurrent puts and keeps
        // entries ordered by key.
        final ConcurrentSkipListMap<Integer, TeamDetails> data = new ConcurrentSkipListMap<>();

        // A null or empty teams list ends with failure before any paging.
        if (teams == null || teams.size() == 0) {
            callback.complete(false, null, null);
            return;
        }

        int start_index = teams.size();
        int loadIncrement = 3;
        int end_index = start_index + (start_index + loadIncrement < baseTeams.size() ? loadIncrement : baseTeams.size() - teams.size());

        final TeamDetailsSource teamDetailsSource = new TeamDetailsSource();
        if (start_index == end_index) {
            callback.complete(false, null, null);
        } else {
            for (int i = start_index; i < end_index; i++) {

                SportsTeam team = baseTeams.get(i);
                // Each task gets the shared counter, map and callback, the batch's start and end
                // indexes, and its own base index i.
                ThreadManager.submitTask(TAG, "get team detail", new TeamFetchTask(SearchAdapter.this,
                        teamDetailsSource, team, data, i, counter, end_index, start_index, callback));
            }
        }
    }

    /**
     * Same batching as loadMoreTeams for programs, with each task also given programDetailFeed.
     */
    public void loadMoreShows(final ProgramDetailFeed programDetailFeed, final AsyncCallback callback) {
        final AtomicInteger counter = new AtomicInteger(0);
        final TreeMap<Integer, ProgramDetails> data = new TreeMap<>();

        if (programs == null || programs.size() == 0) {
            callback.complete(false, null, null);
            return;
        }

        int start_index = programs.size();
        int loadIncrement = 3;
        int end_index = start_index + (start_index + loadIncrement < basePrograms.size() ? loadIncrement : basePrograms.size() - programs.size());

        if (end_index == start_index) {
            // Unlike the other loaders, exhaustion reports the message "nothing to update".
            callback.complete(false, null, "nothing to update");
        } else {
            for (int i = start_index; i < end_index; i++) {
                SearchProgramDetails searchProgram = basePrograms.get(i);
                // The key passed is start_index - i, so a batch starting at 3 uses 0, -1 and -2
                // for indexes 3, 4 and 5.
                ThreadManager.submitTask(TAG, "get show detail", new ProgramDetailsTask(SearchAdapter.this, programDetailFeed,
                        searchProgram, data, start_index - i, counter, end_index, start_index, callback));
            }
        }
    }

    /**
     * Converts a row position into an index in teams by subtracting every section placed before
     * teams: each non-empty one adds its size, a header and a footer if present, then one for the
     * teams header. Example: on-now 2 with footer, later 3 without, programs 3 with footer,
     * channels 2 without give 4+4+5+3+1=17, so row 17 is index 0.
     */
    private int getTeamIndex(int position) {
        // Refreshed first because the footer positions decide the offsets.
        updateSectionPositions();

        int airingOffset = 0;

        if (currentAirings != null && currentAirings.size() > 0) {
            airingOffset += currentAirings.size() + (onNowFooterPos > -1 ? 2 : 1);
        }

        if (laterAirings != null && laterAirings.size() > 0) {
            airingOffset += laterAirings.size() + (laterFooterPos > -1 ? 2 : 1);
        }

        if (channels != null && channels.size() > 0) {
            airingOffset += channels.size() + (channelsFooterPos > -1 ? 2 : 1);
        }

        if (programs != null && programs.size() > 0) {
            airingOffset += programs.size() + (programsFooterPos > -1 ? 2 : 1);
        }

        airingOffset += (teamsHeaderPos != -1 ? 1 : 0);

        return position - airingOffset;
    }

    /**
     * Subtracts the on-now and later blocks and the programs header; it relies on positions
     * already refreshed by the getItemViewType call in getItem. Example: blocks of 4 and 4 plus
     * the header make row 9 index 0.
     */
    private int getProgramIndex(int position) {
        int airingOffset = 0;
        if (currentAirings != null && currentAirings.size() > 0) {
            airingOffset += currentAirings.size() + 1;
            if (onNowFooterPos > -1) airingOffset += 1;
        }
        if (laterAirings != null && laterAirings.size() > 0) {
            airingOffset += laterAirings.size() + 1;
            if (laterFooterPos > -1) airingOffset += 1;
        }
        airingOffset += programsHeaderPos > -1 ? 1 : 0;

        return position - airingOffset;
    }

    /**
     * Returns the header string or the airing, channel, program or team for a row, or the boxed
     * Integer -1 for footers and history rows.
     */
    public Object getItem(int pos) {
        Object item = -1;
        int viewType = getItemViewType(pos);
        if (viewType == 0) {
            item = context.getString(StringIds.on_now);
        } else if (viewType == 1) {
            item = context.getString(StringIds.on_later);
        } else if (viewType == 3) {
            item = context.getString(StringIds.teams_label);
        } else if (viewType == 2) {
            item = context.getString(StringIds.search_other_results);
        } else if (viewType == 9) {
            int headerCount = 0;

            // Channels follow on-now, later and programs, so those blocks plus the channels header
            // are skipped. Example: blocks of 4, 4 and 5 make row 14 channels index 0.
            if (currentAirings != null && currentAirings.size() > 0) {
                headerCount += currentAirings.size() + (currentAirings.size() < baseCurrentAirings.size() ? 2 : 1);
            }

            if (laterAirings != null && laterAirings.size() > 0) {
                headerCount += laterAirings.size() + (laterAirings.size() < baseLaterAirings.size() ? 2 : 1);
            }

            if (programs != null && programs.size() > 0) {
                headerCount += programs.size() + (programs.size() >= basePrograms.size() ? 1 : 2);
            }

            item = channels.get(pos - headerCount - 1);
        } else if (viewType == 4) {
            // On now is always the first section, so its header sits at 0 and row 1 is index 0.
            item = currentAirings.get(pos - 1);
        } else if (viewType == 5) {
            int headerCount = 0;

            if (currentAirings != null && currentAirings.size() > 0) {
                // Later rows follow only the on-now block and their own header.
                headerCount += currentAirings.size() + (currentAirings.size() >= baseCurrentAirings.size() ? 1 : 2);
            }

            item = laterAirings.get(pos - headerCount - 1);
        } else if (viewType == 7) {
            item = programs.get(getProgramIndex(pos));
        } else if (viewType == 6) {
            item = teams.get(getTeamIndex(pos));
        } else if (viewType == 8) {
            item = context.getString(StringIds.channels_label);
        }

        return item;
    }

    /**
     * Lays sections out as on now, later, programs, channels, teams from current list sizes, each
     * footer right after its last row. Example: on-now 2 of 5, later 3 of 3, programs 3 of 10,
     * channels 2 of 2, teams 1 of 4 give headers 0, 4, 8, 13, 16 and footers 3, 12, 18.
     */
    final void updateSectionPositions() {
        resetSectionPositions();
        int lastPosition = 0;
        onNowHeaderPos = currentAirings != null && currentAirings.size() > 0 ? lastPosition : -1;
        if (onNowHeaderPos > -1) {
            if (currentAirings.size() < baseCurrentAirings.size()) onNowFooterPos = currentAirings.size() + 1;
        }

        if (laterAirings != null && laterAirings.size() > 0) {
            if (onNowHeaderPos == -1)
                laterHeaderPos = 0;
            else
                laterHeaderPos = currentAirings.size() + onNowHeaderPos + (onNowFooterPos > -1 ? 2 : 1);
            if (laterAirings.size() < baseLaterAirings.size())
                laterFooterPos = laterHeaderPos + laterAirings.size() + 1;
        }
        if (programs != null && programs.size() > 0) {
            programsHeaderPos = (onNowHeaderPos > -1 ? currentAirings.size() + (onNowFooterPos > -1 ? 2 : 1) : 0)
                    + (laterHeaderPos > -1 ? laterAirings.size() + (laterFooterPos > -1 ? 2 : 1) : 0);
            if (programs.size() < basePrograms.size())
                programsFooterPos = programsHeaderPos + programs.size() + 1;
        }
        if (channels != null && channels.size() > 0) {

            channelsHeaderPos = (onNowHeaderPos > -1 ? currentAirings.size() + (onNowFooterPos > -1 ? 2 : 1) : 0)
                    + (laterHeaderPos > -1 ? laterAirings.size() + (laterFooterPos > -1 ? 2 : 1) : 0)
                    + (programsHeaderPos > -1 ? programs.size() + (programsFooterPos > -1 ? 2 : 1) : 0);
            if (channels.size() < baseChannels.size())
                channelsFooterPos = channelsHeaderPos + channels.size() + 1;
        }

        if (teams != null && teams.size() > 0) {

            // Teams first sum the channels, on-now and later blocks, then add the programs block;
            // the summing order does not change the result.
            teamsHeaderPos = (channels != null && channels.size() > 0 ? channels.size() + (channelsFooterPos > -1 ? 2 : 1) : 0)
                    + (currentAirings != null && currentAirings.size() > 0 ? currentAirings.size() + (onNowFooterPos > -1 ? 2 : 1) : 0)
                    + (laterAirings != null && laterAirings.size() > 0 ? laterAirings.size() + (laterFooterPos > -1 ? 2 : 1) : 0);

            teamsHeaderPos = programsHeaderPos > -1 ? teamsHeaderPos + programs.size() + (programsFooterPos > -1 ? 2 : 1) : teamsHeaderPos;

            if (teams.size() < baseTeams.size())
                teamsFooterPos = teamsHeaderPos + teams.size() + 1;
        }
    }

    /**
     * Clears every position so a section emptied since the last layout loses its header and
     * footer.
     */
    private void resetSectionPositions() {
        onNowHeaderPos = -1;
        laterHeaderPos = -1;
        programsHeaderPos = -1;
        channelsHeaderPos = -1;
        teamsHeaderPos = -1;
        onNowFooterPos = -1;
        laterFooterPos = -1;
        programsFooterPos = -1;
        channelsFooterPos = -1;
        teamsFooterPos = -1;
    }

    // View types: 0, 1, 8, 3, 2 section headers (on now, later, channels, teams, programs);
    // 12, 13, 16, 14, 15 the matching "more" footers; 4 and 5 airings; 6 teams; 7 programs;
    // 9 channels; 11 search history rows.
    @Override
    public int getItemViewType(int pos) {

        if (inHistoryMode)
            return 11;

        // Recomputed on every call so row types follow list sizes changed by the loaders without
        // another setSearchItem.
        updateSectionPositions();

        // Headers are matched first, then footers, then row ranges from header + 1 through header
        // + size; any position left over is treated as a program row.
        if (channelsHeaderPos > -1 && channelsHeaderPos == pos) {
            return 8;
        } else if (onNowHeaderPos > -1 && onNowHeaderPos == pos) {
            return 0;
        } else if (laterHeaderPos > -1 && laterHeaderPos == pos) {
            return 1;
        } else if (teamsHeaderPos > -1 && teamsHeaderPos == pos) {
            return 3;
        } else if (programsHeaderPos > -1 && programsHeaderPos == pos) {
            return 2;
        } else if (channelsFooterPos > -1 && channelsFooterPos == pos) {
            return 16;
        } else if (onNowFooterPos > -1 && onNowFooterPos == pos) {
            return 12;
        } else if (laterFooterPos > -1 && laterFooterPos == pos) {
            return 13;
        } else if (teamsFooterPos > -1 && teamsFooterPos == pos) {
            return 14;
        } else if (programsFooterPos > -1 && programsFooterPos == pos) {
            return 15;
        } else if (onNowHeaderPos > -1 && pos > onNowHeaderPos && pos <= currentAirings.size() + onNowHeaderPos) {
            return 4;
        } else if (laterHeaderPos > -1 && pos > laterHeaderPos && pos <= laterHeaderPos + laterAirings.size()) {
            return 5;
        } else if (teamsHeaderPos > -1 && pos > teamsHeaderPos && pos <= teamsHeaderPos + teams.size()) {
            return 6;
        } else if (channelsHeaderPos > -1 && pos > channelsHeaderPos && pos <= channelsHeaderPos + channels.size()) {
            return 9;
        } else {
            return 7;
        }
    }

    @Override
    public int getItemCount() {

        if (inHistoryMode) {
            // History mode counts only the history strings.
            return searchHistory.length;
        }

        // Each non-empty section adds its size and a header, plus a footer when its shown list is
        // shorter than its base list, matching updateSectionPositions. Example from the layout
        // above: 3+4+4+3+5 = 19 rows.
        if (currentAirings == null && laterAirings == null && programs == null && teams == null && channels == null) {
            return 0;
        }
        int itemCount = 0;

        if (channels != null && channels.size() > 0) {
            itemCount += channels.size() + (channels.size() < baseChannels.size() ? 2 : 1);
        }

        if (currentAirings != null && currentAirings.size() > 0) {
            itemCount += currentAirings.size() + (currentAirings.size() < baseCurrentAirings.size() ? 2 : 1);
        }


        if (laterAirings != null && laterAirings.size() > 0) {
            itemCount += laterAirings.size() + (laterAirings.size() < baseLaterAirings.size() ? 2 : 1);
        }

        if (teams != null && teams.size() > 0) {
            itemCount += teams.size() + (teams.size() < baseTeams.size() ? 2 : 1);
        }

        if (programs != null && programs.size() > 0) {
            itemCount += programs.size() + (programs.size() >= basePrograms.size() ? 1 : 2);
        }
        return itemCount;
    }

    /**
     * Sends an analytics event with event 250, context 133 and the current room id, or "1" when
     * there is none, then starts ShowCardActivity with its arguments in a Bundle under the
     * "bundle" extra.
     */
    final void openShowCard(String programId, String teamId, boolean isTeam, String teamName, String generalGenre, int tilePosition) {
        // send analytics when opening showcard
        new AnalyticsEvent()
                .setEventId(250)
                .setContextId(133)
                .setRoomId(ControlManager.instance.getCurrentRoom() == null ? "1" : String.valueOf(ControlManager.instance.getCurrentRoom().getData().getId()))
                .setTilePosition(tilePosition)
                .setShowId(programId)
                .setEpisodeId(teamId)
                .send();

        Bundle args = new Bundle();
        // The id passed is the team id instead of the program id when
        // DeviceUtils.usesShowIdParam() is set.
        args.putString("id", !DeviceUtils.usesShowIdParam() ? programId : teamId);
        args.putBoolean("isTeam", isTeam);
        args.putInt("context_id", 133);
        // Team name and genre are added only when non-empty.
        if (!TextUtils.isEmpty(teamName)) {
            args.putString("teamName", teamName);
        }
        if (!TextUtils.isEmpty(generalGenre)) {
            args.putString("genre", generalGenre);
        }
        // With no current activity nothing opens, though the analytics event has already gone out.
        if (AppNavigator.currentActivity != null) {
            Intent intent = new Intent(AppNavigator.currentActivity, ShowCardActivity.class);
            args.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
            intent.putExtra("bundle", args);
            AppNavigator.currentActivity.startActivity(intent);
        }
    }

    /**
     * Logs a channel analytics event, then pushes ScheduleChannelFragment onto the back stack with
     * the source id, number and an "alias - name" title, skipping the push when no activity is
     * current.
     */
    void openChannel(Channel channel, int tilePosition) {
        //log analytics on channel clicks.
        new AnalyticsEvent()
                .setEventId(250)
                .setContextId(133)
                .setRoomId(ControlManager.instance.getCurrentRoom() == null ? "1" : String.valueOf(ControlManager.instance.getCurrentRoom().getData().getId()))
                .setChannelId(channel.getCallsign())
                .setChannelName(channel.getName())
                .setChannelNumber(channel.getChannelNumber())
                .setTilePosition(tilePosition)
                .setCarousel("channel")
                .send();

        Bundle b = new Bundle();
        String title = channel.getAlias() + " - " + channel.getName();
        b.putString("sourceId", channel.getSourceId());
        b.putString("name", title);
        b.putString("channelNumber", channel.getChannelNumber());
        if (AppNavigator.currentActivity != null)
            FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                    ScheduleChannelFragment.class.getName(), b);
    }

}
