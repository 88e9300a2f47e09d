/*
 * Dialog for setting a reminder on one airing. onCreateDialog inflates the layout and stores its
 * views. onActivityCreated then reads the airing and any pending analytics event from the
 * arguments and calls setArgs, which fills in the details, loads the poster and preselects options
 * when they are shown. The three CheckedTextView options are shared state: the click listeners
 * installed here change them, and ReminderPositiveClickListener reads them when Done is pressed.
 * For sports they mean this game and each of the first two teams; otherwise they select a schedule
 * reminder or a show reminder of kind new or all.
 */
package com.allefen.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.navigation.BaseFragment;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.cache.ImageLoader;
import com.allefen.util.reminder.BooleanCallback;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;
import java.util.Map;

public class ReminderDialogFragment extends BaseFragment {
    private static final String TAG = ReminderDialogFragment.class.getName();
    /**
     * Read from the airing argument in onActivityCreated; setArgs takes the schedule and program
     * from it, so it must be set before setArgs runs.
     */
    ProgramAiring airing;
    /**
     * Receives true from the schedule, show and team completion callbacks; it may stay null, and
     * each of those callbacks checks for that.
     */
    BooleanCallback callback;
    CheckedTextView currentEpisodeOnly;
    private View detailContainer;
    private TextView episodeName;
    /**
     * Key of an analytics event held by ReminderManager; null when the arguments carry no
     * pending_reminder_event_key.
     */
    String eventKey;
    private TextView genre;
    private TextView showTimeChannel;
    CheckedTextView newEpisodeOnly;
    CheckedTextView newEpisodeRerun;
    private TextView confirmLabel;
    private View optionContainer;
    ReminderManager reminderManager;
    private Map<String, String> selectedTeams;
    private Schedule schedule;
    ProgramDetails program;
    /**
     * Sent by ReminderPositiveClickListener when Done is pressed, after which its key is removed
     * from ReminderManager.
     */
    AnalyticsEvent pendingEvent;
    private TextView showTitle;
    ImageView posterImage;
    /**
     * Kept in a field because Picasso holds a Target only weakly, and a local variable could be
     * collected before the bitmap arrives.
     */
    private BitmapTarget posterTarget;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.reminderManager = ReminderFactory.getInstance();
        this.airing = (ProgramAiring) this.args.getParcelable("airing");
        this.eventKey = this.args.getString("pending_reminder_event_key", null);
        // The event is looked up only when a key was passed; otherwise pendingEvent stays null and
        // Done sends nothing extra.
        if (this.eventKey != null) {
            this.pendingEvent = ReminderManager.getCallback(this.eventKey);
        }
        setArgs(this.args);
    }

    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setArgs(Bundle bundle) {
        String channelNumber;
        // The schedule and program come from airing rather than from bundle; the only value read
        // from bundle is image_url.
        this.schedule = this.airing.getSchedule();
        this.program = this.airing.getProgram();
        List<String> genres = this.program.getGenres();
        // With no genres the genre line is hidden; otherwise the genres are joined, so Drama and
        // Crime give "Drama, Crime".
        if (genres == null || genres.size() == 0) {
            this.genre.setVisibility(View.GONE);
        } else {
            this.genre.setText(TextUtils.join(", ", genres));
        }
        // end is start plus duration; for example, a 30-minute airing ends 1,800,000 ms after it
        // starts, and a non-positive start or end hides the time line.
        long start = this.schedule.getStartTime().getTime();
        long duration = this.schedule.getDurationMillis();
        long end = start + duration;
        // The channel text exists only when there is a call sign, in the form "callsign - number",
        // and it is appended after " / " to the time range.
        if (this.schedule.getCallsign() != null) {
            channelNumber = this.schedule.getCallsign() + " - " + DeviceUtils.formatChannelNumber(this.schedule.getChannelNumber());
        } else {
            channelNumber = null;
        }
        if (start <= 0 || end <= 0) {
            this.showTimeChannel.setVisibility(View.GONE);
        } else {
            // The start is formatted with DATE_TIME_PARSE_FORMAT and passed, with the duration,
            // the device's 24-hour setting and the time_pattern string, to formatTimeRange.
            StringBuilder value = new StringBuilder(DateFormatter.formatTimeRange(DateFormatter.DATE_TIME_PARSE_FORMAT.get().format(Long.valueOf(start)), duration, DateFormat.is24HourFormat(getActivity()), getString(StringIds.time_pattern)));
            if (channelNumber != null) {
                value.append(" / " + channelNumber);
            }
            this.showTimeChannel.setText(value.toString());
        }
        int placeholder = DeviceUtils.getPlaceholderResource(this.program);
        this.showTitle.setText(this.program.getFullTitle());
        this.episodeName.setText(this.program.getTitle());
        // A valid image_url overrides the program poster and arrives through posterTarget as a
        // background. Otherwise the program's image for 3, 4 and 540 is fitted into posterImage,
        // and ImageFallbackCallback retries with 270 on error. With no valid URL, the placeholder
        // background set next stays.
        String override_url = bundle.getString("image_url", null);
        this.posterImage.setBackgroundResource(placeholder);
        if (URLUtil.isValidUrl(override_url)) {
            this.posterTarget = new BitmapTarget(this);
            ImageLoader.getPicasso(getActivity()).load(override_url).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(placeholder).noFade().into(this.posterTarget);
        } else {
            String poster_image = this.program.getMatchingImageUrl(3, 4, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            if (URLUtil.isValidUrl(poster_image)) {
                ImageLoader.getPicasso(getActivity()).load(poster_image).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(placeholder).noFade().fit().into(this.posterImage, new ImageFallbackCallback(this, placeholder));
            }
        }
        if (isOptionShown()) {
            this.optionContainer.setVisibility(View.VISIBLE);
            if (this.program.getProgramType().equalsIgnoreCase("SPORTS")) {
                // No single-airing option when the game starts within five minutes
                if (start <= System.currentTimeMillis() + 300000L) {
                    // Hiding changes only the visibility; the check state of the option is left as
                    // it is.
                    this.currentEpisodeOnly.setVisibility(View.GONE);
                }
                this.currentEpisodeOnly.setCheckMarkDrawable(DrawableIds.btn_white_checkbox_states);
                this.newEpisodeOnly.setCheckMarkDrawable(DrawableIds.btn_white_checkbox_states);
                this.newEpisodeRerun.setCheckMarkDrawable(DrawableIds.btn_white_checkbox_states);
                this.currentEpisodeOnly.setText(StringIds.current_sport);
                // Keys are the team ids the user already has reminders for; a team option starts
                // checked when its team's id is a key.
                this.selectedTeams = ContentRoomManager.getUser().getReminderSports();
                List<SportsTeam> teams = this.program.getTeams();
                // Team labels are set only when at least two teams exist; team 0 maps to
                // newEpisodeOnly and team 1 to newEpisodeRerun, the same order
                // ReminderPositiveClickListener uses to build the team list.
                if (teams != null && teams.size() > 1) {
                    this.newEpisodeOnly.setText(String.format(getString(StringIds.all_sports), teams.get(0).getTeamName()));
                    this.newEpisodeRerun.setText(String.format(getString(StringIds.all_sports), teams.get(1).getTeamName()));
                    if (this.selectedTeams != null) {
                        if (this.selectedTeams.containsKey(teams.get(0).getTeamId())) {
                            this.newEpisodeOnly.setChecked(true);
                        }
                        if (this.selectedTeams.containsKey(teams.get(1).getTeamId())) {
                            this.newEpisodeRerun.setChecked(true);
                        }
                    }
                }
                // When neither team starts checked, the current-game option is checked.
                if (!(this.newEpisodeOnly.isChecked() || this.newEpisodeRerun.isChecked())) {
                    this.currentEpisodeOnly.setChecked(true);
                }
            } else {
                // Non-sports programs start on new episodes only, which is one of the three radio
                // states the listeners keep.
                this.newEpisodeOnly.setChecked(true);
            }
        } else {
            // Without options the details become INVISIBLE, so they keep their space, and only a
            // confirmation message with the bold full title is shown.
            this.detailContainer.setVisibility(View.INVISIBLE);
            this.optionContainer.setVisibility(View.GONE);
            this.confirmLabel.setVisibility(View.VISIBLE);
            this.confirmLabel.setText(Html.fromHtml(String.format(getString(StringIds.post_reminder_message), "<b>" + this.program.getFullTitle() + "</b>")));
        }
        // The listeners are installed on every call, replacing earlier ones, whether or not the
        // options are visible.
        this.newEpisodeOnly.setOnClickListener(new NewEpisodeOnlyClickListener(this));
        this.newEpisodeRerun.setOnClickListener(new NewEpisodeRerunClickListener(this));
        this.currentEpisodeOnly.setOnClickListener(new CurrentEpisodeOnlyClickListener(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = getActivity().getLayoutInflater().inflate(LayoutResources.reminder_new_syn_layout, null);
        this.posterImage = (ImageView) layout.findViewById(ViewIds.show_image);
        this.showTitle = (TextView) layout.findViewById(ViewIds.show_title);
        this.episodeName = (TextView) layout.findViewById(ViewIds.episode_name);
        this.genre = (TextView) layout.findViewById(ViewIds.genre);
        this.showTimeChannel = (TextView) layout.findViewById(ViewIds.showtimechannel);
        this.currentEpisodeOnly = (CheckedTextView) layout.findViewById(ViewIds.current_episode_only);
        this.newEpisodeOnly = (CheckedTextView) layout.findViewById(ViewIds.new_episode_only);
        this.newEpisodeRerun = (CheckedTextView) layout.findViewById(ViewIds.new_episode_rerun);
        this.optionContainer = layout.findViewById(ViewIds.option_container);
        this.detailContainer = layout.findViewById(ViewIds.detail_container);
        this.confirmLabel = (TextView) layout.findViewById(ViewIds.confirm_label);
        // The Done button goes to ReminderPositiveClickListener, which reads the option states to
        // decide which reminder to request.
        return new AlertDialog.Builder(getActivity()).setView(layout).setPositiveButton(StringIds.done, new ReminderPositiveClickListener(this)).create();
    }

    // Reminder options are only offered when requested and for US or Canada
    final boolean isOptionShown() {
        // Used both by setArgs and by ReminderPositiveClickListener, so the options shown and the
        // action on Done follow the same test; showoption counts as false when it is absent.
        return this.args.getBoolean("showoption", false) && (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US || Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CA);
    }
}
