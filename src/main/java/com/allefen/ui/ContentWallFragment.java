/*
 * Shows one carousel of a tab as a pull-to-refresh grid of program tiles. onCreateView finds the
 * views, onActivityCreated copies the fragment arguments into fields, sets up the grid, registers
 * the local receiver and sends an analytics event. onViewStateRestored then calls setArgs, which
 * picks a loading path from the tab type and content id and ends by posting RibbonSetupRunnable or
 * ProgramGroupDisplayTask to the main thread. setArgs needs both the views and the argument fields
 * to be set first. For live carousels, loadTimeSlots starts six requests, and their
 * TimeSlotCollector callbacks share one map, one item list and one countdown.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.ViewState;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.ui.model.ContentWallItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.ViewTracker;
import com.allefen.util.json.GsonProvider;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;

/**
 * A ribbon wall fragment. used to display a grid of program tiles with configured
 * column span sizes.
 */
public class ContentWallFragment extends BaseFragment2 {

	/**
	 * Decides which branch of setArgs runs; read from the "type" argument, so it is null until
	 * onActivityCreated.
	 */
	private TabContentType tabType;	
    private RibbonSchedulesDisplayType displayType;
    
	/**
	 * Group the tiles are built from: created in setArgs for the two local carousels and
	 * ContinueWatching, otherwise taken from ProgramCache; RibbonSetupRunnable reads it when it
	 * runs and spanCountFor sizes the grid from it.
	 */
	ProgramGroup programGroup;
	/**
	 * Videos parsed from the "cw_videos" JSON on the streaming path; null when that key is absent.
	 */
	List<CWStreamingVideoProgram> streamingPrograms = null;
	RecyclerView ribbonView;
	/**
	 * Listener currently attached to ribbonView, kept so RibbonSetupRunnable can remove it before
	 * adding a fresh one on each load.
	 */
	RecyclerView.OnScrollListener ribbonScrollListener;
    /**
     * Created by RibbonSetupRunnable, so it is null until the first load reaches the main thread;
     * the lifecycle methods check for that.
     */
    ProgramTileAdapter ribbonAdapter;
    /**
     * Assigned only on the live TV path of setArgs and handed to the tile adapter; it stays null
     * for streaming tabs.
     */
    ReminderManager scheduleLoader;
	
    String contentId;
    /**
     * downloadLink, appName and directLaunch are set only on the streaming path of setArgs, from
     * the bundle.
     */
    String downloadLink;
    String appName;
    String title;
    boolean directLaunch;
    /**
     * Used only as the job id of the analytics event.
     */
    private String jobId;
    /**
     * Carousel position from the "row" argument, -1 when absent; passed to locally built groups
     * and the adapter, and sent as carousel order only when present.
     */
    int row;
    String tabId;
    String tabName;
    /**
     * Tab position from the "tabOrder" argument, -1 when absent, in which case the analytics event
     * leaves it out.
     */
    int tabOrder;

	SwipeRefreshLayout refreshLayout;
	ViewTracker contentLoader;
	private RelativeLayout noContentContainer;
	ProgressBar progressBar;
	/**
	 * From the "aspect_ratio" argument, defaulting to "3x4"; copied into every group built in
	 * setArgs.
	 */
	AspectRatio aspectRatio;	
	/**
	 * Passed to the banner ad request made by RibbonAdRunnable.
	 */
	AsyncCallback<Integer> adCallback = new BannerAdCallback(this);
	
    /**
     * Installed on the grid in onActivityCreated; it tells the GridLayoutManager how many columns
     * each position takes.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new ContentWallSpanSizeLookup(this);  
        
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so it lives as long as the
     * fragment and not just its view.
     */
    private BroadcastReceiver reminderReceiver = new ContentWallReminderReceiver(this);
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The root view is the SwipeRefreshLayout itself; setArgs and showNoContent depend on the
		// child views looked up here.
		refreshLayout = (SwipeRefreshLayout) inflater.inflate(LayoutResources.content_grid_layout, container, false);
			
		ribbonView = (RecyclerView) refreshLayout.findViewById(ViewIds.ribbon);
		progressBar = (ProgressBar) refreshLayout.findViewById(ViewIds.progress_bar);
		noContentContainer = (RelativeLayout) refreshLayout.findViewById(ViewIds.no_content_container);

		// A pull-down runs setArgs again with the stored arguments, repeating the whole load
		// decision.
		refreshLayout.setOnRefreshListener(new WallRefreshListener(this));
		return refreshLayout;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // tablets run in landscape, phones in portrait
        if (DeviceUtils.isTablet()) { 
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
			
	/**
	 * Live TV: the two local carousels get a fresh group and load even offline, other carousels
	 * show the offline message or load from ProgramCache through RibbonSetupRunnable. Streaming:
	 * extras are read from the bundle; ContinueWatching is built from the bundle videos, others
	 * show the offline message or load in the background. contentId must be non-null, and any
	 * other tab type loads nothing.
	 */
	@Override
	public void setArgs(Bundle bundle) {
	    super.setArgs(bundle);
	    
	    // Hides a message left by an earlier offline attempt before trying again.
	    noContentContainer.setVisibility(View.GONE);
	    
	    if(tabType == TabContentType.LIVETV) {
	    	
	        // Without a current room or its library nothing loads and no message is shown;
	        // loadLiveAirings later relies on this library existing.
	        if (ContentRoomManager.getCurrentRoom() == null || ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null)
	            return;
	                
	    	scheduleLoader = ReminderFactory.getInstance();

	    	// These two carousels get an empty group built from the arguments instead of one from
	    	// the cache.
	    	if(contentId.equalsIgnoreCase("ManageReminders") || contentId.equalsIgnoreCase("RecentlyWatchedChannels")) {
	    	    programGroup = new ProgramGroup(contentId, title, null, row, displayType, aspectRatio);
	    	}
	    	
	    	if(contentId.equalsIgnoreCase("RecentlyWatchedChannels"))  {
                ListingUtils.loadRecentlyWatched(programGroup, new FragmentRefreshCallback(this));
	    	} else if(contentId.equalsIgnoreCase("ManageReminders")) {
	    	    scheduleLoader.fetchReminders(true, new ReminderMapCallback(this));
	    	} else if(PeelCloud.isOffline()) {
	    	    // The offline check comes after the two local carousels, so those still load
	    	    // without a connection.
	    	    showNoContent(bundle);
	    	} else {
	    	    // The cache is keyed by tab id and content id; whatever it returns is what
	    	    // RibbonSetupRunnable shows.
	    	    programGroup = ProgramCache.getInstance().getGroup(tabId, contentId);
	    	    loadContentWall();
	    	}
        // streaming tab category
	    } else if(tabType == TabContentType.STREAMING) {

	        // Gson needs the generic list type to build CWStreamingVideoProgram elements; a
	        // missing "cw_videos" string makes fromJson return null.
	        Type listType = new CWProgramListType(this).getType();
	        streamingPrograms = GsonProvider.getGson().fromJson(bundle.getString("cw_videos", null), listType);
	        downloadLink = bundle.getString("downloadLink", null);
	        directLaunch = bundle.getBoolean("directLaunch", false);
	        appName = bundle.getString("appName", null);

	        if(contentId.equalsIgnoreCase("ContinueWatching")) {
	            
	            // With no videos in the bundle ContinueWatching loads nothing and the view stays
	            // as it was.
	            if(streamingPrograms != null) {
	                programGroup = new ProgramGroup(contentId, title, null, row, displayType, aspectRatio);
	                List<ProgramAiring> programAirings = new ArrayList<>();
	                for(CWStreamingVideoProgram p : streamingPrograms) {
	                    // Each video becomes an airing with an empty library id and no schedule,
	                    // wrapping only its program details.
	                    ProgramAiring pa = new ProgramAiring("", null, p.getProgramDetails());
	                    programAirings.add(pa);
	                }
	                programGroup.setProgramAirings(programAirings);
	                loadGroupWall();
	            }
    		 	
            } else if(PeelCloud.isOffline()){
                // As on live TV, ContinueWatching is checked before the offline test, so it builds
                // from the bundle even without a connection.
                showNoContent(bundle);
    		} else {
    		    loadStreamingTiles();
    		}
	    	
	    }
	}

    /**
     * Show textual message when important things are amiss...
     */
	private void showNoContent(Bundle bundle) {

	    noContentContainer.setVisibility(View.VISIBLE);
	    // Clearing first keeps repeated calls from stacking copies of the message.
	    noContentContainer.removeAllViews();

	    View noContentView = LayoutInflater.from(getActivity()).inflate(LayoutResources.no_content, null, false);  
	    noContentContainer.addView(noContentView);

	    TextView noInternet = (TextView) noContentContainer.findViewById(ViewIds.no_internet);
	    TextView message = (TextView) noContentContainer.findViewById(ViewIds.msg);

	    // Offline gets the no-internet headline and message; otherwise the headline is emptied and
	    // a connectivity message is shown, each case with its own icon.
	    if(PeelCloud.isOffline()) {
	        noInternet.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_cloud_off), null, null);
	        noInternet.setText(StringIds.no_internet);
	        message.setText(StringIds.no_internet_message);
	    } else {
	        noInternet.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_no_cloud), null, null);
	        noInternet.setText("");
	        message.setText(StringIds.no_connectivity_message);
	    }

	    // The retry button is given the same bundle that led to this message.
	    noContentContainer.findViewById(ViewIds.refresh).setOnClickListener(new RetryClickListener(this, bundle));
	}

    /**
     * Submits task to load streaming tiles to the thread mgr.
     */
	private void loadStreamingTiles() {
		ThreadManager.submitTask(tag, "fetch streaming tiles ", new ProgramGroupLoader(this));
	}
	
	/**
	 * Loads content wall with a given {@link ProgramGroup}
	 */
	final void loadGroupWall() {

		if (programGroup != null) {
		    // The group is captured now, so the posted task shows this group even if programGroup
		    // is replaced before it runs; loadContentWall instead lets RibbonSetupRunnable read
		    // the field at run time.
		    ProgramGroup pg = programGroup;

		    ThreadManager.postMain(tag, "get contents wall", new ProgramGroupDisplayTask(this, pg));
		}
	}
	
    /**
     * Sets up the content wall on the main thread.
     */
	final void loadContentWall() {
        ThreadManager.postMain(tag, "get contents wall", new RibbonSetupRunnable(this));
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// onViewStateRestored follows onActivityCreated in the fragment lifecycle, so setArgs sees
		// the fields filled there.
		setArgs(arguments);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
		
		// extract the layout details from bundle extras
		contentId = arguments.getString("id", null);
		// contentId, read just above from "id", stays null when that argument is missing, and
		// setArgs does not accept null.
		tabType = (TabContentType) arguments.getSerializable("type");
        displayType = (RibbonSchedulesDisplayType) arguments.getSerializable("display_type");
        title = arguments.getString("title");
		tabId = arguments.getString("tabId", null);
        tabOrder = arguments.getInt("tabOrder", -1);
        row = arguments.getInt("row", -1);
        jobId = arguments.getString("jobid");
        tabName = arguments.getString("tabName", "");
        aspectRatio = AspectRatio.get(arguments.getString("aspect_ratio", "3x4"));
		int sourceContextId = arguments.getInt("source_context_id", -1);
        
        // num of columns for the ribbon
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // The grid starts with three columns; RibbonSetupRunnable later sets the count from
        // spanCountFor.
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        ribbonView.setLayoutManager(layoutManager);
        
        // The receiver is registered for the four actions below on the local broadcast manager, so
        // only broadcasts sent within the app reach it.
        IntentFilter ribbonFilter = new IntentFilter("reminder_updated");
        ribbonFilter.addAction("RecentlyWatchedChannels");
        ribbonFilter.addAction("disable_rwc_");
        ribbonFilter.addAction("channel_cutlist_change");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reminderReceiver, ribbonFilter);
        
        AnalyticsEvent event = new AnalyticsEvent().setEventId(285).setContextId(sourceContextId).setCarouselId(contentId).setJobId(jobId).setScreen("content wall");
        if(!TextUtils.isEmpty(tabId))
            event.setTabId(tabId);
        // Both values go through setTabId, so when tabId and tabName are both non-empty the event
        // carries tabName.
        if(!TextUtils.isEmpty(tabName))
            event.setTabId(tabName);
        // -1 marks a missing argument, so order fields are sent only when they were given.
        if(tabOrder > -1)
            event.setTabOrder(tabOrder);
        if(row > -1)
            event.setCarouselOrder(row);
        event.send();
	}

    /**
     * Loads six half-hour live time slots, starting half an hour from now.
     */
    final void loadTimeSlots() {
        Date now = new Date();
        // Example: if the truncated first slot is 10:30, the loop's slots start at 10:30, 11:00,
        // 11:30, 12:00, 12:30 and 13:00, each i times 1,800,000 ms after it.
        Date firstSlot = DateUtils.truncateToHalfHour(new Date(now.getTime() + 1800000L));
        // The map and list are shared by all six collectors; the TreeMap keeps slots in start-time
        // order whatever order the responses arrive in.
        TreeMap<Long, List<ProgramAiring>> slots = new TreeMap<>();
        List<ContentWallItem> items = new ArrayList<>();
        // Each collector decrements this once, so only the sixth completion builds the items.
        AtomicInteger pending = new AtomicInteger(6);
        for (int i = 0; i < 6; i++) {
            long slotStart = firstSlot.getTime() + i * 3600000L / 2L;
            loadLiveAirings(new Date(slotStart), false, new TimeSlotCollector(this, slots, slotStart, pending, items));
        }
    }

    /**
     * Requests this carousel's live airings from the given start time for the current room's
     * library and the user's lineup filter; byIndex selects the indexed endpoint with index 0,
     * whose IndexedAiringCallback passes the result to handleLiveResponse.
     */
    private void loadLiveAirings(Date date, boolean byIndex, AsyncCallback<List<ProgramAiring>> callback) {
        String startTime = UtcDateTypeAdapter.format(date, false, TimeZone.getDefault());
        String roomId = ContentRoomManager.getCurrentRoomId();
        // Precondition: the current room has a library, as setArgs checks; without one getId fails
        // here.
        String libraryId = ContentRoomManager.getLibraryForRoom(roomId).getId();
        // With no library id no request is sent and the callback is never completed, so in
        // loadTimeSlots the countdown cannot reach zero.
        if (libraryId != null) {
            String filterId;
            // Without a user the request is sent with a null filter id.
            if (ContentRoomManager.getUser() != null) {
                filterId = ContentRoomManager.getUser().getLineupFilterId(roomId);
            } else {
                filterId = null;
            }
            Logger2.debug(tag, ".loadLiveData() using filterId=" + filterId);
            if (byIndex) {
                PeelCloud.getRibbonResourceClient()
                        .getLiveProgramAiringByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE), contentId, ContentRoomManager.getSavedUserId(), libraryId,
                        filterId, startTime, false, 0).enqueue(new IndexedAiringCallback(this, callback, libraryId));
            } else {
                PeelCloud.getRibbonResourceClient()
                        .getLiveProgramAiring(Settings2.get(AppSettings.COUNTRY_ISO_CODE), contentId, ContentRoomManager.getSavedUserId(), libraryId, filterId, startTime,
                        false).enqueue(new ContentCallbackAdapter(this, callback, libraryId));
            }
        }
    }

    /**
     * Builds ProgramAirings that carry only id, parent id and title plus the airing's schedule,
     * stamped with libraryId. complete is called exactly once: false for an HTTP error or an empty
     * list, true with the list otherwise.
     */
    void handleLiveResponse(Response<RibbonResourceClient.WrapperProgramAiring> response,
            AsyncCallback<List<ProgramAiring>> callback, String libraryId) {
        if (!response.isSuccessful()) {
            callback.complete(false, null, null);
        } else {
            List<Airing> airings = response.body().getProgramAirings();
            List<ProgramAiring> programAirings = new ArrayList<>();
            for (Airing airing : airings) {
                ProgramDetails details = new ProgramDetails(airing.getId(), airing.getParentId(), null,
                        airing.getTitle(), null, null, null, null, null, null, null, null, null);
                programAirings.add(new ProgramAiring(libraryId, airing.getSchedule(), details));
            }
            if (programAirings.size() > 0) {
                callback.complete(true, programAirings, null);
            } else {
                // still report, so callers counting pending slots can finish
                callback.complete(false, null, null);
            }
        }
    }

    /**
     * Builds the navigation state once, with the action bar and indicator shown, the logo hidden
     * and the "title" argument as title, then reuses it on later calls.
     */
    @Override
    public void refresh() {
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown,
                    LogoState.LogoHidden, arguments.getString("title"), null);
        }
        navigate(pendingRequest);
    }
	
	@Override
	public void onDestroy() {
		// Balances the registration made in onActivityCreated.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reminderReceiver);
		super.onDestroy();
	}

	
	/**
     * Posts a visible-row update for the grid's adapter.
     */
    void updateVisibleRows(RecyclerView grid) {
        // Posting runs the prefetcher on a later pass of the main loop, not inside the caller; a
        // missing grid or adapter is a no-op.
        if(grid != null) {
            ProgramTileAdapter adapter = (ProgramTileAdapter) grid.getAdapter();
            if(adapter != null) {
                grid.post(new RecyclerViewPrefetcher(this, grid, adapter));
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first RibbonSetupRunnable run; its ads follow the
        // fragment's resume, pause and view destruction.
        if (ribbonAdapter != null)
            ribbonAdapter.resumeAds();
    }
    
    @Override
    public void onPause() {
        if (ribbonAdapter != null)
            ribbonAdapter.pauseAds();
        super.onPause();
    }
   
    @Override
    public void onDestroyView() {
    	if (ribbonAdapter != null) {
    		ribbonAdapter.destroyAds();
    	}

    	super.onDestroyView();
    }
    
    public void refreshIfIdle() { 
        // Skipped during a pull-to-refresh; otherwise ImpressionUpdateTask runs one second later.
        if(!refreshLayout.isRefreshing())
            ribbonView.postDelayed(new ImpressionUpdateTask(this), 1000);
    }
    
    /**
     * Computes number of columns based on the device
     * type and aspect ratio
     */
    int spanCountFor(ProgramGroup programGroup) {
        // Example: a tablet gets 5 columns; a phone gets 2 for a 16:9 group and 3 for any other
        // ratio; a null group keeps 3.
        int spanCount = 3;
        if (programGroup != null) {
            spanCount = DeviceUtils.isTablet()
                ? 5
                : programGroup.getAspectRatio() == AspectRatio.SIXTEEN_BY_NINE ? 2 : 3;
        }
        return spanCount;
    }
}
