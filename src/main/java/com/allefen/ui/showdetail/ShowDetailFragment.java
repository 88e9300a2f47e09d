/*
 * Screen showing the details of one program or sports team as a list of cards. onActivityCreated
 * reads the launch arguments into fields and a ShowDetailHelper. setArgs then acts only once
 * content rooms are loaded: it renders teams straight away through renderBasicView and requests
 * program details for anything else. renderViews, which nothing in the class calls, turns a list
 * of airings into live-listings, details and bottom cards, loads the header image and starts the
 * streaming, schedule, reminder and related-program requests. Callback and runnable classes in
 * this package hold the fragment and use its package-private fields such as adapter, cardAdapter,
 * airing and epgImage.
 */
package com.allefen.ui.showdetail;

import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import android.widget.ListView;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.allefen.ads.AdVideoView;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.AnimIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.InterstitialAdHelper;
import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShowDetailFragment extends BaseFragment2 implements ImageSource {
    /**
     * Built in onActivityCreated; keeps tracking URLs, source, program type, airings and the
     * selected airing, and runs the reminder, streaming and vod requests.
     */
    ShowDetailHelper cardHelper;

    static final String TAG = ShowDetailFragment.class.getName();

    /**
     * Static, so the last action-bar state is shared by every instance; refresh re-applies it.
     */
    private static ViewState sActionBarConfig;

    // program id passed in from arguments
    String idPassed;

    // episode id passed in from arguments
    String episodeId;

    // Root view
    private View rootView;

    AdVideoView adVideoView;

    /**
     * From movetotop; isTabbed then finishes the activity and returns true.
     */
    private boolean moveToTop = false;

    /**
     * From fromwidget; isTabbed also finishes the activity but leaves the return value to the
     * superclass.
     */
    private boolean fromWidget = false;

    /**
     * Static: set from context_id, default 125, on each onActivityCreated, so the latest value is
     * seen by every instance, its cards and its analytics events.
     */
    static int contextId = 0;

    // List view component of the rootview
    private ListView listView;

    /**
     * Holds the cards in display order; the list shows it through an alpha-in animation wrapper.
     */
    ShowDetailCardAdapter adapter;

    StreamingSeasonsCard infoCard;

    VodOptionsCard trackingHelper;

    // schedule object for selected program to be displayed
    // on root view
    ProgramAiring airing;

    // Flag to determine display for currently airing config
    int listingVisibility;

    boolean isTeam = false;

    private String teamName;

    private String genre;

    private boolean isShowCardWithShowId = false;

    // to check if came from streaming bucket ribbon or not
    boolean fromStreamingRibbon = false;

    /**
     * Toggled by ScrollFadeListener on phones, always visible on tablets, and passed to the
     * details card.
     */
    View fadingView;

    /**
     * Header image filled by renderViews, retried by ImageLoadCallback and handed to cards through
     * getImageView.
     */
    ImageView epgImage;

    /**
     * The program's parent id, or idPassed when that is empty; used for streaming cards, related
     * programs and the view event.
     */
    private String parentShowId;

    /**
     * Armed in onActivityCreated and cleared by renderViews once the view event is sent, so later
     * renders don't repeat it.
     */
    private boolean needsTracking;

    ReminderAdapter presenter;

    /**
     * Listens for reminder_updated; registered in onActivityCreated and unregistered in onDestroy
     * on the same LocalBroadcastManager.
     */
    private BroadcastReceiver reminderReceiver = new RefreshReceiver(this);

    /**
     * Used in place of idPassed for the reminder lookup when DeviceUtils.usesShowIdParam() is
     * true.
     */
    private String showIdParam;

    private String jobId;

    private String type;


    private String ribbonId;
    private String ribbonTitle;

    /**
     * Details card, built by renderBasicView for teams or renderViews otherwise;
     * ScrollFadeListener reads its page and updates its indicators.
     */
    ShowDetailsAdapter cardAdapter;

    private boolean shareInProgress = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Finds the views that callbacks later use; onActivityCreated, which runs after this,
        // attaches the adapter to listView.
        rootView = inflater.inflate(LayoutResources.show_card, container, false);
        listView = (ListView) rootView.findViewById(ViewIds.detail_list);
        epgImage = (ImageView) rootView.findViewById(ViewIds.epg_image);
        adVideoView = (AdVideoView) rootView.findViewById(ViewIds.ad_video_view);
        fadingView = rootView.findViewById(ViewIds.fading_view);

        // Phones tie fadingView to the scroll position; tablets show it permanently and get no
        // scroll listener.
        if (!DeviceUtils.isTablet()) {
            final Animation fade_in = AnimationUtils.loadAnimation(getActivity(), AnimIds.fade_in);
            final Animation fade_out = AnimationUtils.loadAnimation(getActivity(), AnimIds.fade_out);
            listView.setOnScrollListener(new ScrollFadeListener(this, fade_out, fade_in));
        } else {
            fadingView.setVisibility(View.VISIBLE);
        }

        // Immersive mode is applied on every view creation, as well as in onStop.
        DeviceUtils.applyImmersiveMode(getActivity(), getActivity().getWindow().getDecorView());

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();

        // reapply immersive mode
        DeviceUtils.applyImmersiveMode(getActivity(), getActivity().getWindow().getDecorView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cards are added to adapter later; the wrapper fades rows in after a 300 ms initial delay
        // and needs the list passed through setAbsListView.
        adapter = new ShowDetailCardAdapter(getActivity());
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setInitialDelayMillis(300L);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
        listView.setHorizontalScrollBarEnabled(true);

        isShowCardWithShowId = bundle.getBoolean("isToShowCardWithShowId", false);
        fromStreamingRibbon = bundle.getBoolean("isFromStreamingRibbon", false);
        Logger2.debug(TAG, "isToShowCardWithShowId=" + isShowCardWithShowId);
        isTeam = bundle.getBoolean("isTeam", false);
        idPassed = bundle.getString("id", null);
        episodeId = bundle.getString("episodeId", null);
        showIdParam = bundle.getString("showId", null);
        jobId = bundle.getString("jobId", null);
        type = bundle.getString("type", null);
        ribbonId = bundle.getString("ribbonId", null);
        ribbonTitle = bundle.getString("ribbonTitle", null);

        cardHelper = new ShowDetailHelper(getActivity(), rootView, ribbonId, ribbonTitle);

        // Team name and genre are read only for teams and feed the team details card in
        // renderBasicView.
        if (isTeam) {
            teamName = bundle.getString("teamName", null);
            genre = bundle.getString("genre", null);
        }

        if (idPassed == null && bundle.containsKey("show_id") && bundle.getString("show_id") != null) {
            idPassed = bundle.getString("show_id");
        }
        Logger2.debug(TAG, "idPassed(id)=" + idPassed);

        moveToTop = bundle.getBoolean("movetotop", false);
        fromWidget = bundle.getBoolean("fromwidget", false);
        contextId = bundle.getInt("context_id", 125);

        // Saved state is merged into bundle after the fields above were read, so restored values
        // reach only the tracking URLs, the video check and setArgs.
        if (savedInstanceState != null) {
            bundle.putAll(savedInstanceState);
        }


        if (cardHelper != null) {
            // A nested tracking_url bundle wins and its on_wot entry becomes the watch-on URL;
            // otherwise the flat tracking_url_on_wot key is used, possibly null.
            if (bundle.containsKey("tracking_url")) {
                cardHelper.setWatchOnUrl(bundle.getBundle("tracking_url").getString("on_wot"));
            } else {
                cardHelper.setWatchOnUrl(bundle.getString("tracking_url_on_wot"));
            }
            if (bundle.containsKey("tracking_url_on_reminder")) {
                cardHelper.setReminderUrl(bundle.getString("tracking_url_on_reminder"));
            }
            cardHelper.setSource(jobId);
            cardHelper.setProgramType(type);
        }

        // Extras cached by the interstitial ad helper for this id are merged in and passed to
        // setArgs, which renders only if rooms are loaded.
        if (InterstitialAdHelper.bundleCache != null && InterstitialAdHelper.bundleCache.containsKey(idPassed)) {
            bundle.putAll(InterstitialAdHelper.bundleCache.get(idPassed));
            setArgs(bundle);
        }

        // With a video extra, AdVideoRunnable runs one second later on a Handler bound to the main
        // thread, where this callback runs.
        if (bundle.get("video") != null) {
            final Handler handler = new Handler();
            handler.postDelayed(new AdVideoRunnable(this), 1000L);

        }

        // register for reminder updates
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                reminderReceiver,
                new IntentFilter("reminder_updated"));

        // render on start
        if (ContentRoomManager.roomsLoaded.get())
            setArgs(bundle);

        needsTracking = true;
    }

    @Override
    public boolean isRefreshable() {
        return !DeviceUtils.isTablet();
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        // only display if the room data is fully loaded
        if (ContentRoomManager.roomsLoaded.get()) {
            // Teams render at once from their arguments; programs wait for the detail request.
            if (isTeam) {
                renderBasicView();
            } else {
                fetchProgramDetail();
            }
        }
    }

    /**
     * Initialize and fetch data for team card
     */
    private void renderBasicView() {
        // Details card first and bottom card last; then the action bar, the reminder lookup (a
        // team always takes that branch) and the team schedule.
        cardAdapter = new ShowDetailsAdapter(teamName, idPassed, genre, getActivity());
        adapter.addItem(cardAdapter);
        adapter.addItem(new ShowCardBottomItem());

        adapter.notifyDataSetChanged();
        updateActionBarConfig();
        loadProgramDetails();
        fetchSchedule(true);
    }

    final void loadProgramDetails() {
        // A non-team with an episode id, while usesShowIdParam is false, gets the episode's
        // details through TeamsCallback; otherwise a reminder lookup runs for showIdParam or
        // idPassed and reports to DetailRefreshCallback. Example: episodeId e1 on a program takes
        // the first branch, any team the second.
        if (!isTeam && !TextUtils.isEmpty(episodeId) && !DeviceUtils.usesShowIdParam()) {
            PeelCloud.getProgramInfoResourceClient().getProgramDetail(episodeId).enqueue(new TeamsCallback(this));
        } else {
            String programIdToUse = DeviceUtils.usesShowIdParam() ? showIdParam : idPassed;
            cardHelper.scheduleReminder(programIdToUse, null, isTeam, new DetailRefreshCallback(this));
        }
    }

    /**
     * Re-renders the reminder state on the main thread
     */
    final void renderReminderChanges() {
        ThreadManager.postMain(TAG, "render reminder changes", new SectionRefreshRunnable(this));
    }

    private void fetchSchedule(final boolean isTeam) {
        // Start is today's local midnight: the hour is set to 0 and minutes, seconds and
        // milliseconds cleared.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        Date startDate = calendar.getTime();
        // fetch airings over the next two weeks
        Date endDate = new Date(startDate.getTime() + DateUtils.DAY_IN_MILLIS * 14);

        // End lies 14 × 86,400,000 = 1,209,600,000 ms after start. The isTeam parameter shadows
        // the field: renderBasicView passes true and renderViews false. Results go to
        // AiringsCallback.
        ScheduleLoader.fetchAiringsForRange(idPassed, isTeam, startDate, endDate, 30, 30, new AiringsCallback(this));
    }

    void updateTeamLogos(final List<ProgramAiring> airings) {
        ThreadManager.postMainDelayed(TAG, "updating team logos from schedule", new AiringSelector(this, airings), 500L);
    }

    /**
     * Grab details from API using the passed program id
     */
    private void fetchProgramDetail() {
        PeelCloud.getProgramInfoResourceClient().getProgramDetail(idPassed).enqueue(new ProgramDetailsCallback(this));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reminderReceiver);
        super.onDestroy();
    }

    void renderViews(final List<ProgramAiring> airings) {
        // Expects a non-empty list: the first airing becomes the selected one and its program
        // drives everything below.
        Logger2.debug(TAG, "renderViews liveListings len : " + airings.size());

        // store the airings in card helper
        cardHelper.setAirings(airings);
        // Take the first airing of the list
        airing = airings.get(0);

        cardHelper.setSelectedAiring(airing);

        final ProgramDetails program = airing.getProgram();
        // Schedule state 1 or 2 adds a live-listings card (type 2) above the details card; other
        // states add none.
        listingVisibility = ScheduleLoader.scheduleState(airing.getSchedule());
        Logger2.debug(TAG, "initListingVisibility : " + listingVisibility);
        if (listingVisibility == 1 || listingVisibility == 2) {
            adapter.addItem(createCardAdapter(2, airings, true));
        }
        // render the image
        if (epgImage != null) {
            // The URL matching 540 is preferred, the one matching 270 fills in when it is empty,
            // and with both empty only the placeholder shows.
            final int resId = DeviceUtils.getPlaceholderResource(program);

            String high = program.getMatchingImageUrl(3, 4, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
            final String low = program.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());

            if (TextUtils.isEmpty(high)) {
                high = low;
            }

            if (!TextUtils.isEmpty(high)) {
                // On error ImageLoadCallback retries with the 270 URL, which is the same URL when
                // only it existed.
                ImageLoader.getPicasso(getActivity()).load(high).placeholder(resId).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .noFade()
                        .fit()
                        .into(epgImage, new ImageLoadCallback(this, low, resId));
            } else {
                epgImage.setImageResource(resId);
            }
        }

        // Example: idPassed null and parent id p1 give idPassed p1 and parentShowId p1; idPassed
        // s1 and an empty parent id give s1 for both.
        if (TextUtils.isEmpty(idPassed)) {
            idPassed = program.getParentId();
        }

        Logger2.debug(TAG, "renderViews, idPassed(id)=" + idPassed);

        parentShowId = program.getParentId();
        if (TextUtils.isEmpty(parentShowId)) {
            parentShowId = idPassed;
        }
        Logger2.debug(TAG, "renderViews, showIDPassed=" + parentShowId);
        cardAdapter = new ShowDetailsAdapter(airing, getActivity(), fadingView);
        adapter.addItem(cardAdapter);
        adapter.notifyDataSetChanged();

        // Load card for streaming apps only when installed
        if (cardHelper.isStreamingAppInstalled("com.netflix.mediaclient") || cardHelper.isStreamingAppInstalled("com.hulu.plus")) {

            // Load streaming options card
            String programType = program.getProgramType();
            Logger2.debug(TAG, "renderViews, Program type=" + programType);
            // For movies use show ID to search for alternatives
            if (programType.equalsIgnoreCase("MOVIES")) {
                loadAlternatives(parentShowId);
            } else {
                // For tv shows use show ID to get seasons
                loadShowCards(parentShowId);
            }
        }
        // the bottom card closes the list
        adapter.addItem(new ShowCardBottomItem());
        adapter.notifyDataSetChanged();

        fetchSchedule(false);

        loadProgramDetails();

        // Related programs are requested only for the US and CA country codes, with parentShowId
        // and 9 passed through.
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US
                || Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CA) {
            final String showId = parentShowId;
            ScheduleLoader.fetchMoreLikeThis(parentShowId, 9, new MoreLikeThisCallback(this, showId));
        }

        updateActionBarConfig();

        // The program's own id is sent as episode id, or idPassed when empty, under event id 261.
        if (needsTracking) {

            String id = program.getId();
            if (id == null || id.length() == 0) {
                id = idPassed;
            }

            new AnalyticsEvent().setEventId(261)
                    .setContextId(contextId)
                    .setShowId(parentShowId)
                    .setEpisodeId(id)
                    .setType(type)
                    .setJobId(jobId)
                    .send();
            needsTracking = false;
        }
    }

    private void loadShowCards(final String showdId) {
        cardHelper.fetchStreamingSeasons(showdId, new SeasonsCallback(this, showdId));
    }

    /**
     * Method used to load Vod Options card for movies
     */
    void loadAlternatives(String movieId) {
        cardHelper.fetchVodOptions(movieId, new NoSeasonCallback(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes an AppCompatActivity host; teams get the sports title, others a title chosen by
        // the selected program's type.
        final AppCompatActivity aca = (AppCompatActivity) getActivity();
        final ActionBar ab = aca.getSupportActionBar();
        if (ab != null) {
            String title = null;
            if (isTeam) {
                title = getString(StringIds.sports);
            } else {
                ProgramAiring selected = cardHelper.getSelectedAiring();
                // Before an airing is selected the action bar is left as it is, flags included.
                if (selected == null)
                    return;

                ProgramDetails programDetails = selected.getProgram();
                String programType = programDetails.getProgramType();
                if (programType.equalsIgnoreCase("MOVIES")) {
                    title = getString(StringIds.movie);
                } else if (programType.equalsIgnoreCase("TVSHOW")) {
                    title = getString(StringIds.tvshow);
                } else if (programType.equalsIgnoreCase("SPORTS")) {
                    title = getString(StringIds.sports);
                }
            }
            // Other program types keep the current title but still get the flags below.
            if (title != null) {
                ab.setTitle(title);
            }
            ab.setDisplayShowCustomEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean isTabbed() {
        // With a fullscreen ad it leaves fullscreen and returns true; otherwise movetotop or
        // widget launches finish the activity, and only movetotop returns true without asking the
        // superclass.
        if (adVideoView.isFullscreen()) {
            adVideoView.setFullscreen(false);
            return true;
        } else {
            if (moveToTop || fromWidget) {
                getActivity().finish();
            }
            return moveToTop ? true : super.isTabbed();
        }
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    private void updateActionBarConfig() {
        // Share appears only for programs; the state replaces the static config and is applied by
        // navigate.
        List<Integer> actionMenuItems = new ArrayList<Integer>();

        if (!isTeam)
            actionMenuItems.add(ViewIds.menu_share);

        sActionBarConfig = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, null, actionMenuItems);
        navigate(sActionBarConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Without an airing or program every item is reported handled and nothing else happens.
        if (airing == null)
            return true;

        ProgramDetails program = airing.getProgram();
        if (program == null)
            return true;

        boolean result = false;
        if (id == ViewIds.menu_share) {
            if (shareInProgress)
                return true;

            shareInProgress = true;

            // After sharing, event 266 is sent with the parent id as show id and, as episode id,
            // the program id or the show id when that is empty.
            DeviceUtils.shareAiring(airing, getActivity());

            String showId = program.getParentId();
            String episodeId = program.getId();
            if (episodeId == null || episodeId.length() == 0) {
                episodeId = showId;
            }

            new AnalyticsEvent().setContextId(contextId)
                    .setShowId(showId)
                    .setEpisodeId(episodeId)
                    .setType(program.getProgramType())
                    .setEventId(266)
                    .send();

            result = true;

            shareInProgress = false;
        }
        // Items other than share return false so normal menu handling continues.
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All current arguments go into the saved state, which onActivityCreated merges back into
        // bundle.
        outState.putAll(bundle);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        if (sActionBarConfig != null) {
            navigate(sActionBarConfig);
        }
    }

    @Override
    public void onPause() {
        adVideoView.pausePlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Ad playback resumes only if isPaused reports it paused; the action bar is rebuilt on
        // every resume.
        if (adVideoView.isPaused()) {
            adVideoView.resumePlayback();
        }

        updateActionBarConfig();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        adVideoView.releasePlayer();
        super.onDestroyView();
    }

    public ShowDetailCard createCardAdapter(int cardType, List<ProgramAiring> airings, boolean wasPartnerTrackingSent) {
        ShowDetailCard adapter;
        // Type 2 builds a live-listings card; any other value builds an UpcomingCard, which for
        // teams also gets idPassed. Both get this fragment as image source, reaching epgImage.
        if (cardType == 2) {
            adapter = new LiveListingsAdapter(getActivity(), airings, contextId,
                    cardHelper, wasPartnerTrackingSent);
        } else {
            // for team details, the card also gets the passed id
            adapter = new UpcomingCard(getActivity(), airings, contextId,
                    cardHelper, wasPartnerTrackingSent, isTeam ? idPassed : null);
        }

        adapter.setImageSource(this);
        return adapter;
    }

    @Override
    public ImageView getImageView() {
        return epgImage;
    }

    final boolean hasMoreLikeThis() {
        // True when more than two items exist and the second-to-last is a LiveListingsAdapter.
        // Example: live, details, bottom gives false, since index 1 is the details card.
        return adapter != null
                && adapter.getCount() > 2
                && adapter.getItem(adapter.getCount() - 2) instanceof LiveListingsAdapter;
    }

}
