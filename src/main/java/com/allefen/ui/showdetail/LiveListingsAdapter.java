/*
 * Builds the live listings card of the show detail list. A header says whether the first airing is
 * on now or upcoming. Below it, one row is drawn per airing up to showLength, each with episode
 * text, channel and time range, title and a reminder or tune control. The card starts at three
 * rows; ShowMoreClickListener raises showLength by three and rebinds the same view, which clears
 * and refills the rows.
 */
package com.allefen.ui.showdetail;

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

import java.util.List;

public class LiveListingsAdapter extends ShowDetailCard {

	static final String TAG = LiveListingsAdapter.class.getName();
	List<ProgramAiring> airings;
	private ReminderManager reminderManager;
	/**
	 * Number of rows drawn; only ShowMoreClickListener changes it, adding three per tap, so a
	 * later rebind keeps the expanded length.
	 */
	int showLength = 3;
	/**
	 * Analytics context of the card, used for tunes and shares from its rows.
	 */
	final int index;
	ShowDetailHelper reminderClickListener;
	final android.support.v4.app.FragmentActivity context;
	private boolean shareEnabled;

	public LiveListingsAdapter(android.support.v4.app.FragmentActivity activity, List<ProgramAiring> airings, int idx,
			ShowDetailHelper reminderClickListener, boolean shareEnabled) {
		this.context = activity;
		this.airings = airings;
		this.index = idx;
		this.reminderClickListener = reminderClickListener;
		this.shareEnabled = shareEnabled;
		reminderManager = ReminderFactory.getInstance();
	}

	@Override
	public int getViewType() {
		return 2;
	}

	@Override
	public View getView(final LayoutInflater inflater, View convertView, final ViewGroup parent) {
		// A recycled view must carry the holder set at inflation below, while a fresh one gets a
		// new holder that is filled in the branch that follows.
		LiveListingHolder holder = convertView == null ? 
				new LiveListingHolder() : (LiveListingHolder)convertView.getTag();

		if (convertView == null) {
			convertView = inflater.inflate(LayoutResources.show_card_live, parent, false);
			holder.episodesList = (LinearLayout) convertView.findViewById(ViewIds.episodes_list);
			holder.moreBottom = convertView.findViewById(ViewIds.more_bottom);
			holder.header = (TextView) convertView.findViewById(ViewIds.header);
			holder.shareLayout = (LinearLayout) convertView.findViewById(ViewIds.share_layout);
			holder.watchOnTv = convertView.findViewById(ViewIds.watch_on_tv);
			convertView.setTag(holder);
		}
		// Watch on TV tunes the card's one airing or lets the user pick among several.
		holder.watchOnTv.setOnClickListener(new WatchOnTvClickListener(this));
		
		// The share row is hidden unless sharing is supported, a specific messaging package is
		// installed and the caller enabled sharing; nothing here sets it visible again.
		if(!DeviceUtils.isShareSupported() || !DeviceUtils.isPackageInstalled("com.whatsapp") || !shareEnabled) {
			holder.shareLayout.setVisibility(View.GONE);
		}

		// The more button appears only when there are more than three airings and some are not yet
		// shown; e.g. 7 airings show it at showLength 3 or 6 and hide it at 9.
		if (airings.size() > 3 && showLength < airings.size()) {
			holder.moreBottom.setVisibility(View.VISIBLE);
			holder.moreBottom.setOnClickListener(new ShowMoreClickListener(this, inflater, convertView, parent));
		} else {
			holder.moreBottom.setVisibility(View.GONE);
		}

		// Rows are rebuilt from scratch on each bind, which is what lets a show more tap redraw
		// the list with extra rows.
		holder.episodesList.removeAllViews();

		// Only the first airing decides the header, so the list must hold at least one airing.
		if (ScheduleLoader.scheduleState(airings.get(0).getSchedule()) == 1)
			holder.header.setText(context.getString(StringIds.now_airing));
		else
			holder.header.setText(context.getString(StringIds.future_show));

		for (int i = 0; i < airings.size() && i < showLength; i++) {
			final ProgramAiring liveListing = airings.get(i);
			Schedule schedule = liveListing.getSchedule();
			ProgramDetails program = liveListing.getProgram();
			long scheduleStart = schedule.getStartTime().getTime();
			// The end time is start plus duration in milliseconds and feeds the airing state check
			// below.
			long scheduleEnd = scheduleStart + schedule.getDurationMillis();
			View listItem = inflater.inflate(LayoutResources.show_card_live_listitem, (ViewGroup) convertView, false);
			ImageView channelImage = (ImageView) listItem.findViewById(ViewIds.channel_live);
			ImageView reminderImage = (ImageView) listItem.findViewById(ViewIds.reminder_icon);
						
			Logger2.debug(TAG, "##### liveListing.getChannelId()=" + liveListing.getChannelId());
			String channelId = liveListing.getChannelId();
			// Episode text, the channel and time line and the row's tag are set only for airings
			// that carry a channel id.
			if (!TextUtils.isEmpty(channelId)) {
				TextView channelHeader = (TextView) listItem.findViewById(ViewIds.season_title);
				channelHeader.setVisibility(View.VISIBLE);
					
				// set the season and episode text if applicable
				if (channelHeader != null) {
					StringBuilder seasonAndEpisode = new StringBuilder();
					String channelText = program.getSeason();
					// Empty or "0" values count as absent; e.g. season "2" with episode "0" gives
					// only the season text.
					if (!TextUtils.isEmpty(channelText) && !channelText.equals("0")) {
						String seas = context.getString(StringIds.season_number, channelText);
						seasonAndEpisode.append(seas);
					}
					channelText = program.getEpisodeNumber();
					if (!TextUtils.isEmpty(channelText) && !channelText.equals("0")) {
						if (seasonAndEpisode.length() > 0) {
							seasonAndEpisode.append(", ");
						}
						String epNum = context.getString(StringIds.episode_number, channelText);
						seasonAndEpisode.append(epNum);
					}
					if (seasonAndEpisode.length() > 0) {
						channelHeader.setText(seasonAndEpisode.toString());
					} else {
						channelHeader.setVisibility(View.GONE);
					}
				}
								
				TextView channelView = (TextView) listItem.findViewById(ViewIds.channel);
				channelView.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				// Builds callsign, a space, the channel number, " - " and a time range from start
				// and duration, formatted in the device's 12 or 24 hour setting.
				sb.append(schedule.getCallsign()).append(" ").append(schedule.getChannelNumber()).append(" - ")
						.append(
								DateFormatter.formatTimeRange(
										DateFormatter.DATE_TIME_PARSE_FORMAT.get().format(Long.valueOf(schedule.getStartTime().getTime())), 
										schedule.getDurationMillis(), DateFormat.is24HourFormat(context), context.getString(StringIds.time_pattern)));
				if (sb.length() > 0) {
					channelView.setText(sb.toString());
				} else {
					channelView.setVisibility(View.GONE);
				}
				
				listItem.setTag(liveListing);	
			}

			// set the live listing title
			String titleText = program.getTitle();
			TextView tv = (TextView) listItem.findViewById(ViewIds.title);
			// Falls back to the full title when the plain title is missing.
			if (titleText == null) {
				titleText = program.getFullTitle();
			}
			tv.setText(titleText);

			// set the reminder icon
			int state = ScheduleLoader.airingState(scheduleStart, scheduleEnd);
			reminderImage.setVisibility(View.VISIBLE);

			// Any reminder type other than NO_REMINDER shows the selected icon.
			ReminderType type = reminderManager.queryReminder(liveListing, true);
			if (type == ReminderType.NO_REMINDER) {
				reminderImage.setImageResource(DrawableIds.detail_ic_reminder_normal);
			} else {
				reminderImage.setImageResource(DrawableIds.detail_ic_reminder_select);
			}
			
			reminderImage.setOnClickListener(reminderClickListener);
			reminderImage.setTag(0);	
			
			// State 0 keeps the reminder icon and makes the row inert; any other state hides the
			// reminder and lets the row tune through ListingClickListener.
			if (state == 0) {
				channelImage.setVisibility(View.GONE);
				listItem.setClickable(false);
				listItem.setBackground(null);
			} else {
				channelImage.setVisibility(View.VISIBLE);
				reminderImage.setVisibility(View.GONE);
				listItem.setOnClickListener(new ListingClickListener(this));
			}
			
			holder.episodesList.addView(listItem);
			
			// This is reassigned for every row, so the share button ends up bound to the last
			// airing drawn.
			holder.shareLayout.setOnClickListener(new ShareClickListener(this, liveListing, program));
		}
		
		return convertView;
	}
}
