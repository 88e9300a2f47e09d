/*
 * Backs the show card's actions: tuning the TV to an airing, setting or removing reminders,
 * scheduling DVR recordings, and finding streaming seasons and options for an installed Netflix or
 * Hulu app. The owner supplies the airings, selected airing, tracking URLs, source and program
 * type through setters, then routes view clicks to onClick, which dispatches on the view id.
 * Recording runs through recordAiring, an optional login dialog, scheduleRecording and the series
 * or episode listeners, which reach back into this object's dialog, toast, library and activity
 * fields. Network requests are enqueued on the cloud clients, with separate callback classes
 * handling the replies.
 */
package com.allefen.ui.showdetail.a;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderContent;
import com.allefen.content.model.ReminderType;
import com.allefen.control.ControlManager;
import com.allefen.dvr.model.DvrCapabilities;
import com.allefen.epg.client.VodSeasonsResourceClient.WrapperAppPackages;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.ui.ViewIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.SettingsFlags;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.util.AsyncCallback;
import com.allefen.util.EpisodesCallback;
import com.allefen.util.DvrUtil;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;
import com.allefen.util.NotificationUtil;
import com.allefen.util.DialogUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ProntoUi;
import com.allefen.util.ChannelUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

/**
 * Each instance serves one show card: it is identified by showId and showTitle and bound to one
 * activity and one anchor view, which is used for channel-change feedback.
 */
public class ShowDetailHelper implements View.OnClickListener
    {
    /**
     * Static, and overwritten by every new helper, so it holds the activity of the most recently
     * built helper; the watch-on code casts it to FragmentActivity.
     */
    protected static Context context;
    public AlertDialog watchOnDialog;
    public AlertDialog loginDialog;
    /**
     * All airings of the show. The reminder branch of onClick indexes it with the view's Integer
     * tag, and getUniqueAirings iterates it, so it must be set before a watch-on or reminder
     * click.
     */
    public List<ProgramAiring> airings;
    public AlertDialog errorDialog;
    public AlertDialog scheduleDialog;
    /**
     * Context id passed to reminders, channel changes, analytics events and the device setup
     * bundle.
     */
    public int insightContext;
    protected LiveLibrary liveLibrary;
    protected FragmentActivity activity;
    List<ReminderContent> reminderContents;
    List<ReminderContent> teamReminderContents;
    List<String> teamIds;
    /**
     * Created once in the constructor and shown by each recording request path.
     */
    Toast recordingToast;
    private final String showId;
    private final String showTitle;
    static final String TAG = ShowDetailHelper.class.getName();
    private View anchorView;
    private boolean recordingEnabled;
    private ReminderManager reminderManager;
    private DvrCapabilities dvrCapabilities;
    private ProgramAiring selectedAiring;
    private String watchOnUrl;
    private String reminderUrl;
    public static int maxWatchOns = 5;
    public static int maxChannels = 5;
    public LayoutInflater inflater;
    private String source = null;
    private String programType = null;
    private ProgressDialog progressDialog;
    /**
     * Maps a package name to its installed flag; checkInstalledStreamingApps clears and refills
     * it, and isStreamingAppInstalled reads it.
     */
    private HashMap<String, Boolean> installedStreamingApps = new HashMap<>();

    public ShowDetailHelper(FragmentActivity activity, View anchorView, String showId, String showTitle)
	{
	inflater = LayoutInflater.from(activity);
	this.activity = activity;
	context = activity;
	this.anchorView = anchorView;
	this.showId = showId;
	this.showTitle = showTitle;
	// When the current room has no library, no DVR capabilities are looked up, so dvrCapabilities
	// stays null and scheduleRecording always takes the single-episode path.
	liveLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
	recordingEnabled = false;
	reminderManager = ReminderFactory.getInstance();
	if (liveLibrary != null)
		dvrCapabilities = DvrUtil.getCapabilities(liveLibrary.getId());

	recordingToast = Toast.makeText(activity, StringIds.recording_request, Toast.LENGTH_LONG);
	}

    public String getShowId()
	{
	return showId;
	}
    
    public String getShowTitle()
	{
	return showTitle;
	}

    public void setAirings(List<ProgramAiring> airings) {
		this.airings = airings;
	}

    public void setSelectedAiring(ProgramAiring selectedAiring) {
		this.selectedAiring = selectedAiring;
	}

    public ProgramAiring getSelectedAiring() {
		return selectedAiring;
	}

    public void setSource(String source) {
		this.source = source;
	}

    public void setProgramType(String programType) {
		this.programType = programType;
	}

    public void fetchVodOptions(final String programId, final AsyncCallback callback)
    	{
    		Logger2.debug(TAG, "about to fetch showId=" + programId);
    		Call<List<VodOptions>> call = PeelCloud.getVodClient().getVodOptions(programId);
    		// VodOptionsCallback keeps only the Android options for an installed Netflix or Hulu
    		// app before completing the caller's callback.
    		call.enqueue(new VodOptionsCallback(this, callback));
    	}
    
    public static void fetchVodOptionsStatic(final String programId, final AsyncCallback callback)
	{
		Logger2.debug(TAG, "about to fetch showId=" + programId);
		Call<List<VodOptions>> call = PeelCloud.getVodClient().getVodOptions(programId);
		// Same request without a helper instance; the reply goes to StaticVodOptionsCallback,
		// which is given only the caller's callback.
		call.enqueue(new StaticVodOptionsCallback(callback));
	}

    public void fetchEpisodes(final String id, final String season, final AsyncCallback callback)
    	{
    		Logger2.debug(TAG, "about to fetch showIds=" + id);
    		// Episodes are requested for the country ISO code stored in the settings.
    		String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString();
    		PeelCloud.getVodSeasonsResourceClient().getEpisodes(id, season, country)
    				.enqueue(new EpisodesCallback(callback));
    	}

    /**
	 * Fetch the cloud for Vod (streaming) seasons for a particular series show
	 * 
	 * @param showId id of the show
	 * @param callback receives the season numbers
	 */
	public void fetchStreamingSeasons(final String showId, final AsyncCallback<List<String>> callback)
		{
		Logger2.debug(TAG, "about to fetch showId=" + showId);
		// Streaming seasons are always requested for the US, unlike fetchEpisodes, which uses the
		// stored country.
		PeelCloud.getVodSeasonsResourceClient().getStreamingSeasons(showId, "US")
				.enqueue(new StreamingSeasonsCallback(this, callback));
		}
	
	/*
	 * Create a list of seasons that have streaming options and sort them.
	 */
    List<String> getSortedSeasonNumbers(Map<String, WrapperAppPackages> seasons) {
		Logger2.debug(TAG, "getSortedSeasonNumbersListHelper seasons.toString=" + seasons.toString());
		List<String> sortedNumberseasonList = new ArrayList<String>();

		// A season is kept only when its package list is non-null and names an installed provider;
		// e.g. {"1": [netflix link], "2": null} yields ["1"] when Netflix is installed. Every key
		// must map to a non-null wrapper, since getPackages is called on it.
		for (String key : seasons.keySet()) {
			List<String> downLoadLinks = seasons.get(key).getPackages();

			if (downLoadLinks != null && isSupportedStreamingProvider(downLoadLinks)) {
				sortedNumberseasonList.add(key);
			}
		}

		// The final order is whatever SeasonNumberComparator defines.
		Collections.sort(sortedNumberseasonList, new SeasonNumberComparator(this));

		return sortedNumberseasonList;
	}

	/*
	 * Determine if one of the supported streaming apps (Netflix, Hulu) is installed
	 * and offered by the given links.
	 */
	private boolean isSupportedStreamingProvider(List<String> downLinks) {
		Logger2.debug(TAG, "isSupportedStreaminProvider downloadLinks.toString=" + downLinks.toString());

		// Returns on the first link that names an installed provider. Because && binds tighter
		// than ||, each app's installed check pairs with its own link test, and null or empty
		// links are skipped.
		for (String s : downLinks) {
			if (TextUtils.isEmpty(s))
				continue;

			Logger2.debug(TAG, "isSupportedStreamingProvider s=" + s);

			// may be multiple vod providers for this show - we handle netflix and hulu
			if (isStreamingAppInstalled("com.netflix.mediaclient") && s.contains("com.netflix.mediaclient")
					|| isStreamingAppInstalled("com.hulu.plus") && s.contains("com.hulu.plus")) {
				return true;
			}
		}

		return false;
	}

    public void showProgress()
	{
	// The dialog is created lazily on first use and then reused, and show is called only when it
	// isn't already visible, so repeated calls don't stack dialogs.
	if (progressDialog == null)
		{
		progressDialog = new ProgressDialog(activity, SettingsFlags.DialogTheme);
		progressDialog.setMessage(activity.getString(StringIds.please_wait));
		progressDialog.show();
		}
	else
		{
		if (!progressDialog.isShowing())
			progressDialog.show();
		}
	}

    public void hideProgress()
	{
	// Does nothing if the dialog was never created or is already hidden, so it can follow any
	// showProgress path.
	if (progressDialog != null && progressDialog.isShowing())
		DialogUtils.dismissDialog(progressDialog);
	}

	@Override
    public void onClick(View v)
	{
	int vId = v.getId();
	if (vId == ViewIds.watch_on_tv)
		{
		// Tuning needs a configured control device, and the watch-on tracking URL is sent only on
		// this path.
		if (ControlManager.hasCurrentDevices())
			{
            watchOnFromView(v);
            NotificationUtil.sendTrackingRequests(watchOnUrl);
			}
		else
			{
			// device not set up yet, open device setup with a pass back bundle
			Bundle passbackBundle = new Bundle();
			// passback_clazz names the content fragment to return to after setup; passback_bundle
			// is empty, so that fragment is reopened without arguments.
			passbackBundle.putString("passback_clazz", FragmentNavigator.getContentFragment(activity).getClass().getName());
			passbackBundle.putBundle("passback_bundle", new Bundle());

			Intent i = new Intent(context, DeviceSetupActivity.class);

			passbackBundle.putString("parentClazz", context.getClass().getName());
            passbackBundle.putInt("insightcontext", insightContext);
			i.putExtra("bundle", passbackBundle);
			context.startActivity(i);
			}
		}
	else if (vId == ViewIds.reminder_icon)
		{
		// The icon's tag is the Integer index of its airing in airings; a tag that isn't an
		// Integer, or is out of range, throws here.
		Integer index = ((Integer) v.getTag());
		ProgramAiring airing = airings.get(index);
		// The queried type picks the action: NO_REMINDER schedules a new reminder,
		// REMINDER_TEAM_ONLY removes the team reminder, and any other type goes to setReminder.
		ReminderType type = reminderManager.queryReminder(airing, true);
		ProgramDetails program = airing.getProgram();
		String parentId = program.getParentId(); // showId
		String id = program.getId(); // program id
		// Programs without their own id fall back to the show id, so the analytics episode id and
		// the reminder callback still get a value.
		if (id == null || id.length() == 0)
			id = parentId;

		if (type == ReminderType.NO_REMINDER)
			{
			AnalyticsEvent event = new AnalyticsEvent().setEventId(253).setShowId(parentId).setEpisodeId(id)
					.setContextId(125);
			NotificationUtil.sendTrackingRequests(reminderUrl);
            reminderManager.scheduleReminder(airing, event, insightContext, true, null);
			}
		else if (type == ReminderType.REMINDER_TEAM_ONLY)
			{
			// The team id comes from a second, keyed tag on the view. The first reminder whose key
			// id equals it is removed; nothing happens if reminderContents is null or nothing
			// matches.
			String teamId = (String) v.getTag(ViewIds.reminder_team_id);
			List<ReminderContent> remindertList = null;
			if (reminderContents != null)
				{
				remindertList = reminderContents;
				for (ReminderContent content : remindertList)
					{
					if (content.getReminderKey().getId().equals(teamId))
						{
						reminderManager.removeReminder(content.getReminderKey(), true);
						break;
						}
					}
				}

			}
		else
			{
			// a show without a future start time only gets a one-time reminder
			long start = airing.getSchedule().getStartTime().getTime();
			// e.g. a start of 0 or any past time gives oneTime true, and only a start at or after
			// now gives false.
			boolean oneTime = (start != 0 && start >= System.currentTimeMillis()) ? false : true;
			reminderManager.setReminder(airing, type, oneTime, new ReminderSetCallback(this, parentId, id));
			}
		}
	else if (vId == ViewIds.record_btn)
		{
		// Recording uses the selected airing rather than a view tag; with no airing selected, the
		// click is ignored.
		ProgramAiring airing = getSelectedAiring();
		if (airing != null)
			{
				recordAiring(airing);
			}
		}
	else if (vId == ViewIds.vod_btn)
		{
			
		// The selected airing must be set before the VOD button is used, because its program is
		// read without a check.
		ProgramAiring airing = getSelectedAiring();
		
		ProgramDetails program = airing.getProgram();
		
		String showId = program.getParentId(); // showId
		String episodeId = program.getId(); // episode id 
		if (episodeId == null || episodeId.length() == 0)
			episodeId = showId;
		
		String season = program.getSeason();
		// A missing season becomes an empty string, so the analytics event always gets a non-null
		// season.
		if (season == null || season.length() == 0)
			season = "";
		
		AnalyticsEvent e = new AnalyticsEvent().setEventId(281)
				  .setShowId(showId)
	  			  .setEpisodeId(episodeId)
	  			  .setContextId(insightContext)
	  			  .setType( program.getProgramType() )
	  			  .setSeason( season );
		e.send();
		}
	}

    public List<ReminderContent> getReminderContents()
	{
	return reminderContents;
	}

    public List<ReminderContent> getTeamReminderContents()
	{
	return teamReminderContents;
	}

    /**
     * The teams playing in the program on the card: their team reminders show with the card's
     * reminders. The reminders are fetched again, then the callback runs.
     */
    public void setTeams(final String showId, final List<String> teamIds, final boolean isTeam, final AsyncCallback<Void> callback)
	{
	this.teamIds = teamIds;
	// Passes null reminder types and uses isTeam as the allowJustOnce flag.
	scheduleReminder(showId, null, isTeam, callback);
	}

    public void scheduleReminder(final String showId, final List<String> reminderTypeList, final boolean allowJustOnce,
			final AsyncCallback<Void> callback)
	{
    // The work happens in FetchRemindersCallback, which is handed to the fetch together with all
    // four arguments.
    reminderManager.fetchReminders(true, new FetchRemindersCallback(this, showId, reminderTypeList, allowJustOnce, callback));
	}

    private void showWatchOnDialog(final Context context, final List<ProgramAiring> airings)
	{
	final View view = inflater.inflate(LayoutResources.show_details_watchons, null);
	final ListView watchonsListView = (ListView) view.findViewById(ViewIds.watchons);

	// The counter starts at 0 and is shared by the adapter and the item click listener, so both
	// see the same value.
	final AtomicInteger clicked = new AtomicInteger(0);
	watchonsListView.setAdapter(new WatchOnAdapter(this, context,
			LayoutResources.show_details_watchon_item, airings, context, clicked));

    watchonsListView.setOnItemClickListener(new WatchOnItemClickListener(this, watchonsListView, clicked, context, airings));

	// Stored in the public watchOnDialog field before it is shown.
	watchOnDialog = new AlertDialog.Builder(context).setView(view).setTitle(StringIds.different_episodes_airing)
			.create();
	DialogUtils.showDialog(watchOnDialog);
	}
    
    /**
     * get unique airings by CH 
     */
    private List<ProgramAiring> getUniqueAirings()
    	{
    	List<ProgramAiring> result = new ArrayList<ProgramAiring>();
    	
    	Set<String> checkDuplicateChannel = new HashSet<String>();
    	Map<String, List<ProgramAiring>> programCallsignAirings = new HashMap<String, List<ProgramAiring>>();
    	// The first pass drops airings that airingState rates 0 and any later airing on a channel
    	// number already seen, then groups the survivors by program id.
    	for(ProgramAiring airing : airings)
    		{
    		Schedule schedule = airing.getSchedule();
        	ProgramDetails program = airing.getProgram();
    		
    		//ignore airing rejected by the time check & duplicate airing on same channel
    		if (ScheduleLoader.airingState(schedule.getStartTime().getTime(),
    				schedule.getStartTime().getTime() + schedule.getDurationMillis()) == 0)
    			continue;
    		if (checkDuplicateChannel.contains(schedule.getChannelNumber()))
    			continue;
    		
    		checkDuplicateChannel.add(schedule.getChannelNumber());
    		
    		if (!programCallsignAirings.containsKey(program.getId()))
    			{
    			programCallsignAirings.put(program.getId(), new ArrayList<ProgramAiring>());
    			}
    		
    		programCallsignAirings.get(program.getId()).add(airing);
    		}
    	
    	for (String key : programCallsignAirings.keySet())
    		{
    		List<ProgramAiring> value = programCallsignAirings.get(key);
    		
    		// A program with exactly two airings keeps both if their lineup channel types match,
    		// otherwise only the one whose type is 1 (index 0 if it has type 1, else index 1).
    		// E.g. types 1 and 2 keep the first, and 2 and 3 keep the second. If liveLibrary is
    		// null or either channel is missing from the lineup, neither airing is added.
    		if (value.size() == 2)
    			{
    			int channelType0 = -1;
    			int channelType1 = -1;
    			
    			if (liveLibrary != null)
    			for (Channel channel : liveLibrary.getLineup())
    				{
    				if (channel.getId().equals(value.get(0).getChannelId()))
    					{
    					channelType0  = channel.getType();
    					}
    				
    				if (channel.getId().equals(value.get(1).getChannelId()))
    					{
    					channelType1 = channel.getType();
    					}
    				
    				// Once both types are known the decision is made and the lineup scan stops.
    				if (channelType0 > -1 && channelType1 > -1)
    					{
    					if (channelType0 == channelType1)
        					{
        					result.addAll(value);
        					}
        				else 
        					{
        					// keep the airing whose channel type is 1
        					if (channelType0 == 1)
        						result.add(value.get(0));
        					else
        						result.add(value.get(1));
        					}
        					
    					break;
    					}
    				}
    			}
    		else
    			result.addAll(programCallsignAirings.get(key));
    		}
    	
    	return result;
    	}

    /**
     * watch on TV for the current airings, or let the user pick one of several
     */
    private void watchOnFromView(View v)
    	{
    	List<ProgramAiring> uniqueAirings = getUniqueAirings();
    	
    	// Exactly one airing tunes directly; zero airings, or more than one, open the picker
    	// dialog instead.
    	if (uniqueAirings.size() == 1) //watch on what is playing for now
    		{
    		setSelectedAiring(uniqueAirings.get(0));
    		//get current channel's name
    		String channelName = uniqueAirings.get(0).getSchedule().getChannelNumber();
    		
    		if (!TextUtils.isEmpty(channelName))
    			{
    			// The normalized number is the key used for the alias lookup below.
    			channelName = DeviceUtils.normalizeChannelNumber(channelName);
    			}
    		
    		// Tuning and tracking run only when ProntoUi reports not ready; otherwise this path
    		// does nothing more.
    		if (!ProntoUi.isProntoReady((FragmentActivity) context))
    			{
    			//check for alias if any
    			Map<String, String> aliasMap = ContentRoomManager.getAliasMap();
    	        String jumpChannel = null;
    	        // jumpChannel stays null when there is no alias map or no alias for the channel,
    	        // and changeChannel still gets the channel id.
    	        if (aliasMap != null)
    	        	jumpChannel = aliasMap.get(channelName);
    	        
    	        DeviceUtils.lockListFocus(v, TAG, 3000);
    	        DeviceUtils.changeChannel(activity, jumpChannel, getSelectedAiring().getChannelId(), insightContext);
    	        
    			Schedule schedule = getSelectedAiring().getSchedule();
    			if (schedule != null)
    				DeviceUtils.trackChannelChange(insightContext, 5, schedule.getCallsign());
    			
    			trackShowCard(getSelectedAiring());
    			ChannelUtils2.tuneToAiring(getSelectedAiring());
    			}
    		}
    	else
    		{
    		showWatchOnDialog(activity, uniqueAirings);
    		}

    	}
    
    /**
     * Handles a pick in the watch-on dialog, where the picked airing is the item view's tag. It
     * follows the same tuning steps as watchOnFromView, but calls prepareChannelChange first. With
     * a room but no devices it opens device setup as onClick does, and without a current room it
     * does nothing.
     */
    public void onWatchOnItemClick(final Context context, final int insightContext, final View view)
	{
		if (ControlManager.instance.getCurrentRoom() != null)
			{
			if (ControlManager.hasCurrentDevices())
				{
				if (!ProntoUi.isProntoReady((FragmentActivity) context))
					{
					ProgramAiring airing = (ProgramAiring) view.getTag();
					if (airing != null)
						{
						Schedule schedule = airing.getSchedule();
						String channelName = schedule.getChannelNumber();
						
						if (!TextUtils.isEmpty(channelName))
			    			channelName = DeviceUtils.normalizeChannelNumber(channelName);
						
						Map<String, String> aliasMap = ContentRoomManager.getAliasMap();
				        String jumpChannel = null;
				        if (aliasMap != null)
				        	jumpChannel = aliasMap.get(channelName);
				        
						DeviceUtils.prepareChannelChange(context);
						DeviceUtils.lockListFocus(view, TAG, 3000);
						DeviceUtils.changeChannel(context, jumpChannel, airing.getChannelId(), insightContext);
						DeviceUtils.trackChannelChange(insightContext, 5, schedule.getCallsign());
						trackShowCard(airing);
						ChannelUtils2.tuneToAiring(airing);
						}
					// The tracking URL is sent whenever the not-ready branch runs, even when the
					// view carries no airing.
					NotificationUtil.sendTrackingRequests(watchOnUrl);
					}
				}
			else
				{
				// device not set up yet, open device setup with a pass back bundle
				Bundle passbackBundle = new Bundle();
				passbackBundle.putString("passback_clazz", FragmentNavigator.getContentFragment(activity).getClass().getName());
				passbackBundle.putBundle("passback_bundle", new Bundle());

				Intent i = new Intent(context, DeviceSetupActivity.class);

				passbackBundle.putString("parentClazz", context.getClass().getName());
	            passbackBundle.putInt("insightcontext", insightContext);
				i.putExtra("bundle", passbackBundle);
				context.startActivity(i);
				}
			}
	}

    private void trackShowCard(ProgramAiring airing)
    	{
    	Schedule schedule = airing.getSchedule();
    	ProgramDetails program = airing.getProgram();
    	String channelNumber = schedule.getChannelNumber();
    	String channelNameChecked = null;
    	// A missing alias map throws inside the try and is swallowed, so the feedback falls back
    	// to the raw channel number, as it also does when there is no alias.
    	try
    		{
    		channelNameChecked = ContentRoomManager.getAliasMap().get(channelNumber);
    		}
    	catch (Exception e)
    		{
    		}
    	DeviceUtils.showChannelChangeFeedback(context, anchorView,
    			 channelNameChecked == null ? channelNumber : channelNameChecked,
    			 schedule.getCallsign(), 125);
    	
    	// source and programType come from their setters and are null unless those were called.
    	new AnalyticsEvent()
    		.setEventId(251)
    		.setContextId(125)
    		.setShowId(program.getParentId()).setEpisodeId(program.getId())
    		.setChannelId(schedule.getCallsign())
    		.setScreen("show card")
    		.setChannelNumber(schedule.getChannelNumber())
    		.setJobId(source)
    		.setType(programType)
    		.send();
    	}

    public void setWatchOnUrl(String watchOnUrl) {
		this.watchOnUrl = watchOnUrl;
	}

    public void setReminderUrl(String reminderUrl) {
		this.reminderUrl = reminderUrl;
	}
    
    private void recordAiring(ProgramAiring airing)
    	{
		Schedule schedule = airing.getSchedule();
		long ts = schedule.getStartTime().getTime();
		long te = ts + schedule.getDurationMillis();
		// The test reduces to now <= ts or now == te: e.g. with ts=1000 and te=2000 it passes at
		// 500 and at 2000, but not at 1500 or after 2000. The inner check below keeps only a
		// strictly future start.
		if (System.currentTimeMillis() <= te && (System.currentTimeMillis() <= ts || System.currentTimeMillis() >= te))
			{
			if (recordingEnabled)
				{
				long start = schedule.getStartTime().getTime();
				if (start > System.currentTimeMillis() )
					{
					SharedPreferences prefs = activity.getSharedPreferences("private_prefs", Context.MODE_PRIVATE);
					// Saved credentials are keyed by library id, as "<id>_username" and
					// "<id>_password". Both keys must exist to skip the login form; otherwise the
					// form collects them and the login runs first.
					if (prefs.contains(liveLibrary.getId() + "_username") && prefs.contains(liveLibrary.getId() + "_password"))
						{
						scheduleRecording(start, airing, 
								prefs.getString(liveLibrary.getId() + "_username", null),
								prefs.getString(liveLibrary.getId() + "_password", null));
						}
					else
						{
						View view = inflater.inflate(LayoutResources.dtv_login_form, null);
						loginDialog = new AlertDialog.Builder(activity)
								.setTitle("Set Future Recording")
								.setView(view)
								.setPositiveButton(StringIds.directtv_login, new LoginClickListener(this, view, start, airing)).create();
						DialogUtils.showDialog(loginDialog);
						}
					}
				}
			}
    	}
    
    /**
     * Future show, use cloud recording api, ask if only once or entire series
     */
    private void showSeriesOrEpisodeDialog(final long start, final ProgramAiring airing, final String username, final String password)
    	{
		Logger2.debug(TAG, "future show, use cloud recording API");
    	// The start time is formatted once in the GMT compact form and shared by both listeners,
    	// so series and episode requests carry identical text; the positive button records the
    	// series and the negative button the episode.
    	final String startDateTime = com.allefen.util.DateFormatter.GMT_COMPACT_FORMAT.get().format(new Date(start));
    	scheduleDialog = new AlertDialog.Builder(activity)
			.setTitle(StringIds.schedule_recording).setMessage(StringIds.schedule_recodring_msg)
			.setPositiveButton(StringIds.record_series, new RecordSeriesClickListener(this, airing, startDateTime, username, password))
			.setNegativeButton(StringIds.record_episode, new RecordEpisodeClickListener(this, airing, startDateTime, username, password))
			.create();
		DialogUtils.showDialog(scheduleDialog);
    	}
    
    final void scheduleRecording(long start, ProgramAiring airing, final String username, final String password)
		{
		// prompt user for recording type
		final Schedule schedule = airing.getSchedule();
		final ProgramDetails program = airing.getProgram();
		// The series-or-episode choice is offered only when the DVR reports isMultiple and the
		// program has an id or a season. Otherwise, including when the capabilities are null, a
		// single-episode request is submitted at once.
		if (dvrCapabilities != null && dvrCapabilities.isMultiple() &&
				((!TextUtils.isEmpty(program.getId())) 
						|| (!TextUtils.isEmpty(program.getSeason()) ) ))
			{
			showSeriesOrEpisodeDialog(start, airing, username, password);
			}
		else
			{
			final String startDateTime = com.allefen.util.DateFormatter.GMT_COMPACT_FORMAT.get().format(new Date(start));
			recordingToast.show();
			
			// Reuses RecordEpisodeRunnable by wrapping a RecordEpisodeClickListener whose onClick
			// isn't called here, so scheduleDialog is not touched on this path.
			ThreadManager.submitTask(TAG, "recording episode", new RecordEpisodeRunnable(new RecordEpisodeClickListener(this, airing, startDateTime, username, password)));
			}
		}
    
    /**
     * Opens the show card for a show id
     */
    public static void showShowCard(final String showId, final long scheduledTime, final String channelId,
            final FragmentActivity activity) {
        Bundle args = new Bundle();
        // The show id is stored under both "id" and "show_id", and isToShowCardWithShowId tells
        // the fragment that the entry is by show id.
        args.putString("id", showId);
        args.putString("show_id", showId);
        args.putString("channel_id", channelId);
        args.putLong("starttime", scheduledTime);
        args.putBoolean("movetotop", true);
        args.putBoolean("isToShowCardWithShowId", true); // entry point is with show id
        FragmentNavigator.addFragmentToBackStack(AppNavigator.currentActivity, com.allefen.ui.showdetail.ShowDetailFragment.class.getName(), args);
    }
    
	/**
	 * Returns whether the given streaming app is installed, using the cached
	 * installedStreamingApps map and refreshing it when the package is missing.
	 */
	public boolean isStreamingAppInstalled(String packageName) {
		boolean flag = false;

		// A cache miss refreshes the whole cache. e.g. asking for an uncached package clears the
		// map and stores that package plus Netflix and Hulu; a null or empty name refreshes only
		// those two and returns false.
		if (installedStreamingApps.get(packageName) != null) {
			flag = installedStreamingApps.get(packageName).booleanValue();
		} else {
			checkInstalledStreamingApps(packageName);

			if (installedStreamingApps.get(packageName) != null) {
				flag = installedStreamingApps.get(packageName).booleanValue();
			}
		}

		Logger2.debug(TAG, "isStreamingAppInstalled, packageName=" + packageName + ", isInstalled=" + flag);
		return flag;
	}

	public void checkInstalledStreamingApps(String packageName) {
		// Clearing first means that after each refresh only the requested package and the two
		// providers remain cached.
		installedStreamingApps.clear();

		if (!TextUtils.isEmpty(packageName))
			installedStreamingApps.put(packageName, DeviceUtils.isPackageInstalled(packageName));
		
		installedStreamingApps.put("com.netflix.mediaclient", DeviceUtils.isPackageInstalled("com.netflix.mediaclient"));
		installedStreamingApps.put("com.hulu.plus", DeviceUtils.isPackageInstalled("com.hulu.plus"));

		Logger2.debug(TAG, "checkAndSetInstalledStreamingApps, streamingInstalledAppMap=" + installedStreamingApps.toString());
	}
}
