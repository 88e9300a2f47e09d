/*
 * Builds the upcoming-airings card. Each getView call reuses or inflates the card layout, empties
 * its item container and inflates one row for each of the first showLength airings, filling date,
 * title, season and episode line, channel and time range, and reminder icon. UpcomingMoreListener
 * raises showLength and calls getView again on the same view, so rows are rebuilt in place;
 * reminder taps go to the ShowDetailHelper and share taps to UpcomingItemClickListener.
 */
package com.allefen.ui.showdetail;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UpcomingCard extends ShowDetailCard {
    static final String TAG = UpcomingCard.class.getName();
    final FragmentActivity activity;

    /**
     * Rows shown; starts at 3 and each more click adds 3.
     */
    int showLength = 3;

    private List<ProgramAiring> airings;
    private ShowDetailHelper callback;
    private boolean shareEnabled = false;
    private String teamId;
    private ReminderManager reminderManager;

    public UpcomingCard(FragmentActivity fragmentActivity, List<ProgramAiring> airings, int contextId, ShowDetailHelper callback, boolean shareEnabled, String teamId) {
        activity = fragmentActivity;
        this.airings = airings;
        this.contextId = contextId;
        this.callback = callback;
        this.shareEnabled = shareEnabled;
        this.teamId = teamId;
        this.reminderManager = ReminderFactory.getInstance();
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public View getView(LayoutInflater inflater, View v, ViewGroup p) {
        UpcomingViewHolder holder = v == null ? new UpcomingViewHolder() : (UpcomingViewHolder) v.getTag();
        if (v == null) {
            v = inflater.inflate(LayoutResources.show_card_upcoming, p, false);
            holder.episodesLayout = (LinearLayout) v.findViewById(ViewIds.episodes_list);
            holder.moreButton = v.findViewById(ViewIds.more_bottom);
            holder.shareLayout = (LinearLayout) v.findViewById(ViewIds.share_layout);
            v.setTag(holder);
        }

        // Sharing needs device support, an installed com.whatsapp package and shareEnabled; this
        // code only ever hides the layout and never shows it.
        if (!DeviceUtils.isShareSupported() || !DeviceUtils.isPackageInstalled("com.whatsapp") || !shareEnabled) {
            holder.shareLayout.setVisibility(View.GONE);
        }

        // Example: 5 airings with showLength 3 show the button; after one click showLength 6 is
        // not below 5, so it is hidden.
        if (airings.size() > 3 && showLength < airings.size()) {
            holder.moreButton.setVisibility(View.VISIBLE);
            // The listener keeps inflater, view and parent so a click can rerun getView on this
            // same view.
            holder.moreButton.setOnClickListener(new UpcomingMoreListener(this, inflater, v, p));
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        Logger2.debug(TAG, "getView showLength" + showLength);

        // Clearing first keeps a rerun after a more click from stacking new rows on the old ones.
        holder.episodesLayout.removeAllViews();
        // Both bounds apply: 5 airings with showLength 3 build rows 0 to 2, while 2 airings build
        // only rows 0 and 1.
        for (int j = 0; j < airings.size() && j < showLength; ++j) {
            ProgramAiring airing = airings.get(j);
            ProgramDetails program = airing.getProgram();
            Schedule schedule = airing.getSchedule();
            View item = inflater.inflate(LayoutResources.show_card_upcoming_listitem, (ViewGroup) v, false);
            ImageView reminder = (ImageView) item.findViewById(ViewIds.reminder_icon);

            // handle reminder icon
            if (reminderManager.queryReminder(airing, true) == ReminderType.NO_REMINDER) {
                reminder.setImageResource(DrawableIds.detail_ic_reminder_normal);
            } else {
                reminder.setImageResource(DrawableIds.detail_ic_reminder_select);
            }


            // The start time goes into a Calendar in the default time zone, so day and month
            // follow local time.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(schedule.getStartTime().getTime());
            TextView day = (TextView) item.findViewById(ViewIds.day);
            day.setText(String.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)));
            DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
            TextView month = (TextView) item.findViewById(ViewIds.month);
            // Calendar.MONTH is zero-based like the getShortMonths array, so January, 0, takes the
            // first short name.
            month.setText(symbols.getShortMonths()[startCalendar.get(Calendar.MONTH)]);
            final TextView title = (TextView) item.findViewById(ViewIds.title);
            TextView season = (TextView) item.findViewById(ViewIds.season_title);
            String titleStr = program.getTitle();
            // Only layouts with a season_title view get this line; a season or episode that is
            // empty or "0" is skipped. Example: season "2" with episode "0" shows the season text
            // alone, and when both are skipped the line is hidden.
            if (season != null) {
                StringBuilder sb = new StringBuilder();
                String seasonNumber = program.getSeason();
                if (!TextUtils.isEmpty(seasonNumber) && !"0".equals(seasonNumber)) {
                    sb.append(activity.getString(StringIds.season_number, seasonNumber));
                }
                String episodeNumber = program.getEpisodeNumber();
                if (!TextUtils.isEmpty(episodeNumber) && !"0".equals(episodeNumber)) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(activity.getString(StringIds.episode_number, episodeNumber));
                }
                if (sb.length() > 0) {
                    season.setText(sb.toString());
                } else {
                    season.setVisibility(View.GONE);
                }

            }
            // The full title is used only when getTitle returns null, not when it is empty.
            title.setText(titleStr != null ? titleStr : program.getFullTitle());
            TextView subtitle = (TextView) item.findViewById(ViewIds.channel);
            StringBuilder sb = new StringBuilder();
            sb.append(schedule.getCallsign()).append(" ").append(schedule.getChannelNumber());
            sb.append(" - ");
            // The start time is formatted with the shared parse format, then combined with the
            // duration, the device's 24-hour setting and the time_pattern string.
            sb.append(
                    DateFormatter.formatTimeRange(
                            DateFormatter.DATE_TIME_PARSE_FORMAT.get().format(schedule.getStartTime().getTime()),
                            schedule.getDurationMillis(),
                            DateFormat.is24HourFormat(activity), activity.getString(StringIds.time_pattern)
                    )
            );

            if (sb.length() > 0) {
                subtitle.setText(sb.toString());
            } else {
                subtitle.setVisibility(View.GONE);
            }

            item.setTag(airing);
            reminder.setOnClickListener(callback);
            // The icon's tag holds the row index j for the ShowDetailHelper click handler.
            reminder.setTag(Integer.valueOf(j));
            // store the team id on the reminder icon
            if (!TextUtils.isEmpty(teamId)) {
                // The team id uses its own tag key, so the row index stays in the plain tag.
                reminder.setTag(ViewIds.reminder_team_id, teamId);
            }

            // handle reminder icon
            if (reminderManager.queryReminder(airing, true) == ReminderType.NO_REMINDER) {
                reminder.setImageResource(DrawableIds.detail_ic_reminder_normal);
            } else {
                reminder.setImageResource(DrawableIds.detail_ic_reminder_select);
            }

            // When ScheduleLoader reports state 1 the icon is made INVISIBLE, keeping its place in
            // the row.
            if (ScheduleLoader.scheduleState(airing.getSchedule()) == 1) {
                reminder.setVisibility(View.INVISIBLE);
            } else {
                reminder.setVisibility(View.VISIBLE);
            }

            holder.episodesLayout.addView(item);
            // This is set again on each pass, so the share layout ends up sharing the last row
            // built; with no airings this call sets none.
            holder.shareLayout.setOnClickListener(new UpcomingItemClickListener(this, airing, program));

        }
        return v;
    }

}
