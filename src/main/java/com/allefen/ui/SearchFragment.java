/*
 * Drives the search screen: onCreateView builds the results list, onCreateOptionsMenu builds the
 * action-bar SearchView and microphone item, and onViewStateRestored attaches a fresh adapter.
 * searchChannel counts two pending parts on an AtomicInteger and starts a background channel
 * lookup and a cloud search; handleSearchDetails fans each response out into detail tasks and an
 * optional week of airings on its own counter, and showSearchResults posts a results or no-results
 * runnable to the main thread. Voice input runs from startVoiceRecognition through
 * onActivityResult and onVoiceResult to an NLP request, whose answer handleNlpAction turns into a
 * search, a channel tune or a device command.
 */
package com.allefen.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.SearchDetails;
import com.allefen.epg.model.client.SearchProgramDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.intent.VoiceIntent;
import com.allefen.main.KeyAction;
import com.allefen.main.VolumeToastManager;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.nlp.client.NlpAction;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.model.ProgramDetailFeed;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.ViewTracker;
import com.allefen.util.json.GsonProvider;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;

/**
 * Fragment that displays search results.
 */
public class SearchFragment extends BaseFragment2 {

    /**
     * Used as the tag for every Logger2 message and ThreadManager task started here, and passed to
     * hideKeyboard in onDestroyView.
     */
    static final String TAG = SearchFragment.class.getName();

    View rootView;
    SearchAdapter resultsAdapter;
    ViewTracker contentHelper;
    TextView emptyView;
    /**
     * Assigned only in onCreateOptionsMenu from the menu's action view; updateStatusText,
     * loadWeekAirings, resetSearch, handleNlpAction and the clear-button listener all read it, so
     * they need the menu to have been built first.
     */
    SearchView searchView;
    RecyclerView resultsList;
    TextView statusText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container; the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(LayoutResources.search, null);
        resultsList = (RecyclerView) rootView.findViewById(ViewIds.search_list);
        statusText = (TextView) rootView.findViewById(ViewIds.action_details);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); // Using recycleview layoutmanager
        resultsList.setLayoutManager(mLayoutManager);
        resultsList.addItemDecoration(new DividerItemDecoration(this, getActivity()));
        emptyView = (TextView) rootView.findViewById(ViewIds.empty);
        // Added once per view creation and separate from the SearchScrollListener that
        // onCreateOptionsMenu swaps in; this one only hides the keyboard when a drag starts.
        resultsList.addOnScrollListener(new ScrollDismissListener(this));
        // Created here but attached to searchView only in onCreateOptionsMenu; onVoiceResult also
        // writes the voice query through it, so this must run before any voice result is handled.
        queryTextListener = new SearchQueryListener(this);
        return rootView;
    }

    /**
     * Package-visible flag shared with the helper callbacks; this class itself only ever sets it
     * to false, in performSearch and resetSearch.
     */
    boolean searchInProgress = false;
    private LiveLibrary liveLibrary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once per fragment instance for the room current at creation; performSearch
        // sends no request while it is null, whereas onVoiceResult looks the library up afresh
        // each time.
        liveLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Asks the navigator to show the action bar with the search menu item; see refresh for how
        // that request is cached.
        refresh();

        // A new adapter with an empty SearchItem replaces any earlier one each time state is
        // restored, so the list starts out empty; RefreshHandler receives this fragment.
        resultsAdapter = new SearchAdapter(getActivity(), new SearchItem(), new RefreshHandler(this));

        resultsList.setAdapter(resultsAdapter);

    }

    /**
     * Searches the cloud for programs and teams matching the query.
     */
    void performSearch(final String query, final SearchItem device, final AsyncCallback callback) {
        // Without an attached activity, or before rooms finish loading, nothing happens and the
        // callback is not invoked, so any counter the caller waits on stays unchanged.
        if (getActivity() == null || !ContentRoomManager.roomsLoaded.get())
            return;

        // Null, empty and whitespace-only queries are skipped the same way; for example "   "
        // trims to an empty string and falls through without calling the callback.
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            //hide the keyboard
            DeviceUtils.hideKeyboard(getActivity(), rootView);

            //show progress bar

            showProgress(getString(StringIds.searching_for, query));
            // The keyboard is hidden a second time for the search view through
            // AppNavigator.currentActivity, since searchView lives in the action bar rather than
            // under rootView.
            DeviceUtils.hideKeyboard(AppNavigator.currentActivity, searchView);

            // Defocus the search view
            searchView.clearFocus();

            searchInProgress = false;

            // Only the latest search is kept alive: a previous call still in flight is cancelled,
            // and Retrofit reports a cancelled call to its callback's onFailure rather than
            // onResponse.
            if (searchCall != null) {
                searchCall.cancel();
            }

            // With no live library no request is sent and the callback is not invoked.
            if (liveLibrary != null) {
                // Sends the trimmed query with 30, the default locale's language code and the
                // library id; the handle is kept so the next search can cancel it.
                searchCall = PeelCloud.getSearchClient().search(query.trim(), 30,
                        Locale.getDefault().getLanguage(), liveLibrary.getId(), null, null);
                // The callback object receives the original untrimmed query together with the
                // SearchItem and the caller's callback.
                searchCall.enqueue(new SearchDetailsCallback(this, query, device, callback));
            }
        }
    }

    /**
     * Most recent search request, kept across calls so performSearch can cancel it before starting
     * another.
     */
    Call<SearchDetails> searchCall = null;

    /**
     * Merges one cloud response into the shared SearchItem: the first 6 programs and first 3 teams
     * each get a background detail task, and an exact title or team-name match also triggers a
     * seven-day airing load; all of them share one counter, couterLatch, and the caller's
     * callback.
     */
    public void handleSearchDetails(ProgramDetailFeed pdf, TeamDetailsSource tds, SearchDetails searchDetails, String query, SearchItem device, AsyncCallback callback) {
        List<SearchProgramDetails> pds = searchDetails.getSearchProgramDetails();
        List<SportsTeam> teams = searchDetails.getTeamDetails();

        // Null and empty lists are treated alike; when both are empty the callback gets false at
        // once and no tasks start.
        if ((pds == null || pds.size() == 0)
            && (teams == null || teams.size() == 0)){
            if (callback != null) {
                callback.complete(false, null, null);
            }
            return;
        }
        // Caps on how many programs and teams get detail tasks per response.
        int maxPrograms = 6;

        int maxTeams = 3;

        // Counts outstanding branches: one for programs, one for teams, and one more for an airing
        // load when a match is found. For example, 10 programs with an exact title match plus 2
        // teams gives 3.
        final AtomicInteger couterLatch = new AtomicInteger(0);
        String programId_airing = null;
        String sportsTeamId_airing = null;

        if (pds != null && pds.size() > 0) {
            couterLatch.incrementAndGet();
            //show programs
            device.setBasePrograms(pds);

            // At most maxPrograms detail tasks: 10 results give 6, 4 results give 4.
            int size = pds.size() > maxPrograms ? maxPrograms : pds.size();
            final AtomicInteger count = new AtomicInteger(0);
            // Shared by all program tasks of this response, together with count, size and each
            // task's index i.
            final TreeMap list = new TreeMap<>();

            for (int i = 0; i < size; i++) {
                SearchProgramDetails spd = pds.get(i);
                // Only the first program among the capped ones whose title equals the query,
                // ignoring case, selects the airing load; later matches are ignored.
                if (programId_airing == null && query.equalsIgnoreCase(spd.getTitle())) {
                    couterLatch.incrementAndGet();
                    programId_airing = spd.getProgramId();
                }
                // Each task runs off the main thread via ThreadManager and receives pdf, its
                // position i, the shared map, count and size, and the branch counter.
                ThreadManager.submitTask(TAG, "get show detail", new ProgramDetailsFetchTask(this, pdf, spd, list, i, count, size, device, callback, couterLatch));
            }
        }
        if (teams != null && teams.size() > 0) {
            couterLatch.incrementAndGet();
            device.setBaseTeams(teams);

            // At most maxTeams team tasks: 5 teams give 3.
            int teamSize = teams.size() > maxTeams ? maxTeams : teams.size();
            final AtomicInteger countDownLatch = new AtomicInteger(0);
            // Concurrent map shared by all team tasks, paired with countDownLatch and teamSize the
            // same way as the program branch.
            final ConcurrentSkipListMap teamItemList = new ConcurrentSkipListMap<>();
            for (int i = 0; i < teamSize; i++) {
                SportsTeam st = teams.get(i);
                // A team match counts only when no program matched, so a query equal to both a
                // program title and a team name loads the program's airings.
                if (programId_airing == null && sportsTeamId_airing == null && st.getTeamName().equalsIgnoreCase(query)) {
                    sportsTeamId_airing = st.getTeamId();
                    couterLatch.incrementAndGet();
                }
                ThreadManager.submitTask(TAG, "get team detail", new TeamDetailsFetchTask(this, tds, st, teamItemList, i, countDownLatch, teamSize, device, callback, couterLatch));
            }
        }

        if (programId_airing != null || sportsTeamId_airing != null) {
            // In test mode no airing request is made; the match slot is released here and the
            // callback completes with true only if that brings the counter to zero, e.g. programs
            // plus a match go from 2 to 1 and nothing is called. Because of short-circuiting, a
            // null callback leaves the counter untouched.
            if (Settings2.get(AppSettings.TEST_MODE)) {
                if (callback != null && couterLatch.decrementAndGet() == 0) {
                    callback.complete(true, true, null);
                }
            } else {
                // Passes the program id when a program matched, else the team id; isTeam is true
                // exactly when no program id was chosen. CompletionCountdownCallback wraps the
                // caller's callback with the shared counter.
                loadWeekAirings((programId_airing != null ? programId_airing :
                                sportsTeamId_airing),
                        programId_airing == null, device, new CompletionCountdownCallback(this, callback, couterLatch));
            }
        }
    }

    private void showEmptyView(String query){
        // Posted to the main thread through ThreadManager, so this may be called from any thread.
        ThreadManager.postMain(TAG, "show empty view", new NoResultsRunnable(this, query));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the keyword argument is carried over, and only when it was supplied;
        // onCreateOptionsMenu pre-fills the query from the arguments.
        if (arguments.containsKey("keyword"))
            outState.putString("keyword", arguments.getString("keyword"));
        // Set to true on every save; this class never reads it back.
        outState.putBoolean("onresume", true);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the reference is dropped below so the dialog does not stay on screen
        // after the view is gone; clearing it makes the next showProgress build a dialog for the
        // current activity.
        dismissProgress();
        if (rootView != null)
            DeviceUtils.hideKeyboard(rootView, TAG);
        progressDialog = null;
        super.onDestroyView();
    }

    /**
     * Show/update the progress dialog with the given message
     */
    private void showProgress(String message) {
        // Built lazily once per view; later calls only change the message, and with no activity
        // the method returns and no dialog is shown.
        if (progressDialog == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            progressDialog = new ProgressDialog(activity, SettingsFlags.DialogTheme);
            // Cancelling the dialog is handed to SearchCancelListener, which receives this
            // fragment.
            progressDialog.setOnCancelListener(new SearchCancelListener(this));
        }
        progressDialog.setMessage(message);
        // Avoids calling show again on a dialog that is already visible when only the message
        // changes.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses the progress dialog
     */
    final void dismissProgress() {
        // Does nothing before the dialog exists or while it is hidden, so callers need no checks
        // of their own.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean hasPendingWork() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.search_voice_btn) {
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Voice input is offered only when the country setting is US or IN; the result enables the
        // microphone item and picks the search width below.
        voiceSupported = Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US
                || Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.IN;

        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();
        // Inflated into a just-cleared menu, so repeated calls do not stack duplicate items.
        inflater.inflate(ControlPadMenuIds.search_menu, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Searchable configuration of the hosting activity, used below for the SearchView and the
        // suggestion adapter.
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getActivity().getComponentName());
        searchView = (SearchView) menu.findItem(ViewIds.menu_search).getActionView();

        voiceMenuItem = menu.findItem(ViewIds.search_voice_btn);

        // The microphone is a hand-built ImageView used as the voice item's action view, so taps
        // go to VoiceSearchClickListener rather than onOptionsItemSelected.
        ImageView miv = new ImageView(getActivity());

        final Resources r = getResources();
        final int imageViewWidth = r.getDimensionPixelSize(DimenRes.voice_button_width);
        final int imageViewPaddingRight = r.getDimensionPixelSize(DimenRes.voice_button_padding);

        Logger2.debug(TAG, "onCreateOptionsMenu, imageViewWidth=" + imageViewWidth);
        Logger2.debug(TAG, "onCreateOptionsMenu, imageViewPaddingRight=" + imageViewPaddingRight);

        // The 12 px top padding is a raw pixel value, not scaled for density; the right padding
        // and minimum size come from dimension resources.
        miv.setPadding(0, 12, imageViewPaddingRight, 0);
        miv.setMinimumHeight(imageViewWidth);
        miv.setMinimumWidth(imageViewWidth);
        miv.setImageDrawable(getResources().getDrawable(DrawableIds.mic));
        miv.setOnClickListener(new VoiceSearchClickListener(this));



        voiceMenuItem.setActionView(miv);
        // When disabled, updateStatusText shows the plain status text instead of the hint with the
        // microphone icon.
        voiceMenuItem.setEnabled(voiceSupported);

        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this is the chosen
        // dimension in pixels truncated to int; the wider-with-voice dimension is used when voice
        // is available.
        int searchViewWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, voiceSupported ? r.getDimension(DimenRes.channel_search_width_with_voice) : r.getDimension(DimenRes.channel_search_width), r.getDisplayMetrics());

        // On tablets the width and right padding are instead derived from the screen width; see
        // computeSearchWidth and computeSearchRightPadding.
        if (DeviceUtils.isTablet()) {
            searchViewWidth = computeSearchWidth(imageViewWidth);
            searchView.setPadding(0, 0, computeSearchRightPadding(imageViewWidth), 0);
        }

        searchView.setMinimumWidth(searchViewWidth);
        // Setting both minimum and maximum fixes the width at one value.
        searchView.setMaxWidth(searchViewWidth);

        searchView.setSearchableInfo(searchableInfo);
        // Expands the view at once so the text field shows without the user tapping the search
        // icon.
        searchView.onActionViewExpanded();

        //set search text color
        SearchView.SearchAutoComplete searchViewEditText = (SearchView.SearchAutoComplete) searchView
                .findViewById(ViewIds.search_src_text);

        searchViewEditText.setTextColor(ContextCompat.getColor(Settings2.get(AppSettings.APP_CONTEXT), Color2.search_text_color));

        // Pre-fills the saved or passed keyword without submitting, so no search runs until the
        // user submits.
        searchView.setQuery(arguments.getString("keyword"), false);
        searchView.requestFocus();
        // Must run after searchView is assigned above, since its voice branch sets the query hint
        // that the check below compares.
        updateStatusText();

        // The stock close button gets ClearButtonListener, which clears both the text field and
        // the query.
        clearButton = (ImageView) searchView.findViewById(ViewIds.search_close_btn);
        clearButton.setOnClickListener(new ClearButtonListener(this));

        searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
        searchView
                .setOnQueryTextListener(queryTextListener);

        // no suggestions while the voice hint is shown
        if (searchView.getQueryHint().equals(ResourceUtils.getString(StringIds.hint_search_box_for_voice))) {
            // When the hint is the voice hint, suggestions are turned off and the search scroll
            // listener is not installed.
            searchView.setSuggestionsAdapter(null);
        } else {
            searchView.setSuggestionsAdapter(new SuggestionCursorAdapter(searchView, searchableInfo, getActivity(),
                    LayoutResources.search_row, null, true));
            // Removes the listener from any earlier menu creation before adding the new one, so
            // only one SearchScrollListener is active on the list.
            resultsList.removeOnScrollListener(searchScrollListener);
            searchScrollListener = new SearchScrollListener(this);
            resultsList.addOnScrollListener(searchScrollListener);
        }
    }

    private MenuItem voiceMenuItem;

    /**
     * Get speech input from Google native UI
     */
    final void startVoiceRecognition() {
        // Uses the platform speech recognizer; the result comes back through onActivityResult
        // under speechRequestCode.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        // Specify the recognition language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault());

        // If the extra EXTRA_PROMPT is provided, this string will be displayed
        // on Voice Search UI as user prompt.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(StringIds.google_speech_prompt_message));

        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            // When no activity handles speech recognition, the error is logged and no voice search
            // happens.
            Logger2.error(TAG, "Google prompt : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Other request codes are left to the base class call above.
            case speechRequestCode: {
                if (resultCode == Activity.RESULT_OK && null != data) {
                    ArrayList<String> results = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (results != null && !results.isEmpty()) {
                        // Only the first entry is used; the recognizer orders results by
                        // confidence, highest first.
                        onVoiceResult(results
                                .get(0));
                    }
                }
                break;
            }
        }
    }

    final void updateStatusText() {
        // A disabled voice item means plain text; an enabled item, or a menu not built yet, means
        // the hint text with an inline microphone icon.
        if (voiceMenuItem != null && !voiceMenuItem.isEnabled()) {
            statusText.setText(StringIds.search_status_in_search_mode_without_voice);
        } else {
            // Resets the query hint to the normal hint on this branch only, which is the value
            // onCreateOptionsMenu then compares against the voice hint.
            searchView.setQueryHint(ResourceUtils.getString(StringIds.hint_search_box));
            //replace voice hint text
            String voiceHint = ResourceUtils.getString(StringIds.search_status_in_search_mode);
            Spannable spannable = new SpannableString(voiceHint);
            Drawable drawable = ResourceUtils.getDrawable(DrawableIds.mic);
            // ImageSpan needs explicit bounds; the icon is drawn 100 by 100 pixels whatever the
            // text size.
            drawable.setBounds(0, 0, 100, 100);  //manually put hardcode int
            // Characters from index 58 up to but not including 62 are replaced by the icon, so the
            // string resource must be at least 62 characters long or setSpan throws
            // IndexOutOfBoundsException.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 58, 62, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statusText.setText(spannable);
        }
    }

    /**
     * Sends an analytics event for the tapped channel, with room id falling back to 1 when no room
     * is current, then pushes its schedule screen on the back stack.
     */
    void showChannelDetail(Channel channel, int position) {

        // send analytics
        AnalyticsEvent event = new AnalyticsEvent()
                .setEventId(250)
                .setContextId(133)
                .setRoomId(String.valueOf((ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getData().getId())))
                .setChannelId(channel.getCallsign())
                .setChannelName(channel.getName())
                .setChannelNumber(channel.getChannelNumber())
                .setTilePosition(position)
                .setCarousel("channel");
        event.send();

        Bundle args = new Bundle();

        // Display name joins alias and name, so alias "A" and name "B" become "A - B".
        String channelName = channel.getAlias() + " - " + channel.getName();

        args.putString("sourceId", channel.getSourceId());
        args.putString("name", channelName);
        args.putString("channelNumber", channel.getChannelNumber());
        FragmentNavigator.addFragmentToBackStackDefault(getActivity(), ScheduleChannelFragment.class.getName(), args);
    }

    /**
     * Shows the recognized text in the search box, then asks the cloud NLP service what to do with
     * it; NlpActionCallback receives this fragment, the guid and the query.
     */
    public void onVoiceResult(String query) {
        if (!TextUtils.isEmpty(query)) {

            // put query in editText first
            queryTextListener.setVoiceQuery(query);

            // library of the current room
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
            // Without a library for the current room the query stays in the box but no analytics
            // event or NLP request is sent.
            if (library == null)
                return;

            // request nlp action
            String guid = Long.toString(System.currentTimeMillis());

            // The guid is the current time in milliseconds; the same string goes with this event
            // and into NlpActionCallback.
            new AnalyticsEvent()
                    .setEventId(321)
                    .setContextId(133)
                    .setGuid(guid)
                    .setType("GOOGLE_VOICE_ENGINE")
                    .setMessage(query)
                    .setScreen("search screen")
                    .setMode("voice")
                    .send();

            // Language comes from the app locale setting, unlike performSearch, which uses
            // Locale.getDefault.
            PeelCloud.getNlpResourceClient().
                    getNlpAction(library.getId(),
                            null,
                            query,
                            Settings2.get(AppSettings.APP_LOCALE).getLanguage(),
                            Settings2.get(AppSettings.COUNTRY_ISO_CODE))
                    .enqueue(new NlpActionCallback(this, guid, query));
        }
    }

    public void handleNlpAction(String guid, String query, NlpAction nlpAction) {

        // A null action does nothing more: the query already sits in the box but is not submitted.
        if (nlpAction == null)
            return;

        Map<String, String> params = nlpAction.getParameters();

        // default intent is UNKNOWN
        VoiceIntent intent = VoiceIntent.UNKNOWN;
        try {
            // Enum.valueOf throws IllegalArgumentException for a name with no matching constant
            // and NullPointerException for a null name; either is caught and the intent stays
            // UNKNOWN, which runs an ordinary search.
            intent = Enum.valueOf(VoiceIntent.class, nlpAction.getIntent());
        } catch(Exception e) {
            // not a match existing intent
            Logger2.error(TAG, " Nlp Intent does not match any existing intent : " + e.getLocalizedMessage());
        }

        // Records the raw intent string and the parameters as JSON, tagged with the guid this
        // method was given.
        new AnalyticsEvent()
                .setEventId(322)
                .setContextId(133)
                .setMessage(GsonProvider.getGson().toJson(nlpAction.getParameters()))
                .setType(nlpAction.getIntent())
                .setScreen("search screen")
                .setMode("voice")
                .setGuid(guid).send();

        // Used only by the show branch of TUNE_IN, where it goes to ShowChangeCallback.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One airing callback is shared by every branch that tunes a channel.
        VoiceAiringCallback airingCallback = new VoiceAiringCallback(this);

        switch (intent) {
            // Parameters are tried in the order network, show, channelNumber; only the first key
            // present is used, and any exception in this branch is logged rather than propagated.
            case TUNE_IN:
                try {
                    // if we get network, take the first matching channel
                    if (params.containsKey("network")) {
                        // Submitting sends the network name through the query listener as an
                        // ordinary search, while the first matching channel is tuned below.
                        searchView.setQuery(params.get("network"), true);

                        List<Channel> channels = ChannelUtils.searchChannels(params.get("network"));
                        if (channels != null && !channels.isEmpty()) {
                            // Only the first match from searchChannels is tuned.
                            Channel channel = channels.get(0);

                            // sync airing info and tune to recommended channel
                            ChannelUtils.fetchAiring(getActivity(), channel, airingCallback);
                            DeviceUtils.trackChannelChange(133, 0, channel.getCallsign());
                            ChannelUtils2.tuneToChannel(channel);
                        }
                    } else if (params.containsKey("show")) {
                        SearchItem device = new SearchItem();

                        String showQuery = params.get("show");
                        // Runs the cloud search for the show with a fresh SearchItem;
                        // ShowChangeCallback gets the show name, that item, the airing callback
                        // and the inflater.
                        performSearch(showQuery,
                                device,
                                new ShowChangeCallback(this, showQuery, device, airingCallback, inflater));
                    } else if (params.containsKey("channelNumber")) {
                        // Unlike the network branch, this one tunes without putting anything in
                        // the search box.
                        Channel channel = ChannelUtils.findChannelByNumber(params.get("channelNumber"));
                        if (channel != null) {
                            DeviceUtils.trackChannelChange(133, 0, channel.getCallsign());
                            ChannelUtils2.tuneToChannel(channel);
                            ChannelUtils.fetchAiring(getActivity(), channel, airingCallback);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "NLP Exception : " + e.getLocalizedMessage());
                }
                break;
            case FUZZY_SEARCH:
                // default to regular search
                searchView.setQuery(query, true);
                break;
            case SEARCH:
                if (params.containsKey("searchTerm")) {
                    String searchTerm = params.get("searchTerm");
                    if (!TextUtils.isEmpty(searchTerm)) {
                        // A non-empty searchTerm replaces the raw query and the break leaves the
                        // switch; a missing or empty term falls through to the raw query below.
                        searchView.setQuery(searchTerm, true);
                        break;
                    }
                }

                // do regular query, user input raw query
                searchView.setQuery(query, true);
                break;
            case SURF:
                searchView.setQuery(query, true);
                break;
            case STOP:
                // put query in editText
                searchView.setQuery(query, true);
                break;
            case PREVIOUS_CHANNEL:
                // Asks for up to 20 top channel ids and needs at least two; the entry at index 1
                // is tuned and a previous-channel toast is shown.
                List<String> topChannels = ChannelUtils2.getTopChannelIds(20);
                if (topChannels != null && topChannels.size() >= 2) {

                    Channel oldChannel = ChannelUtils2.findChannel(topChannels.get(1));

                    // sync airing info and tune to recommended channel
                    if (oldChannel != null) {
                        ChannelUtils.fetchAiring(getActivity(), oldChannel, airingCallback);
                        DeviceUtils.trackChannelChange(133, 0, oldChannel.getCallsign());
                        ChannelUtils2.tuneToChannel(oldChannel);
                        VolumeToastManager.getInstance().showToast(KeyAction.PREVIOUS_CHANNEL);
                    }
                }
                break;
            case DEVICE_CONTROL:
                try {
                    // Missing keys pass null to handleVoiceCommand; any exception it throws is
                    // logged.
                    VolumeToastManager.getInstance().handleVoiceCommand(params.get("device"), params.get("command"), true);
                } catch (Exception e) {
                    Logger2.error(TAG, " RemoteCommandToast exception : " + e.getLocalizedMessage());
                }
                break;
            case UNKNOWN:
                // do regular query
                searchView.setQuery(query, true);
                break;
            default:
                // Intents without a case of their own also submit the raw query.
                searchView.setQuery(query, true);
                break;

        }
    }

    /**
     * Searches channels and programs in parallel.
     * The counter latch starts at 2: one for the channel search and one for the program search.
     */
    final void searchChannel(final String query) {
        // A blank query creates the item and then starts nothing.
        final SearchItem device = new SearchItem();
        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            // Two pending parts, the background channel search and the cloud program search;
            // ChannelLoadRunnable and CountdownCallback share this counter and the SearchItem.
            final AtomicInteger couterLatch = new AtomicInteger(0);
            couterLatch.incrementAndGet(); // channels and programs
            couterLatch.incrementAndGet();

            // search channels
            ThreadManager.submitTask(TAG, "search channel", new ChannelLoadRunnable(this, query, device, couterLatch));

            // If performSearch returns early (no activity, rooms not loaded, no library) its
            // callback is never called, so only the channel part counts down.
            performSearch(query.trim(), device, new CountdownCallback(this, couterLatch, device, query));
        }
    }

    void showSearchResults(final SearchItem device, final String query) {
        // Results count as empty only when all five lists are null; a non-null empty list still
        // goes to the results view.
        if (device.getCurrentAirings() == null &&
                device.getLaterAirings() == null &&
                device.getPrograms() == null &&
                device.getTeams() == null &&
                device.getChannels() == null) {

            showEmptyView(query);
        } else {
            // UI changes are posted to the main thread, so this can be called from worker threads.
            ThreadManager.postMain(TAG, "set search item", new ShowResultsRunnable(this, device));
        }
    }

    /**
     * Load current week airings using given id that can be either showId or SportsTeamId
     */
    final void loadWeekAirings(String showId, boolean isTeam, SearchItem device, AsyncCallback callback) {

        // skipped while the search view shows the voice hint
        if (!searchView.getQueryHint().equals(ResourceUtils.getString(StringIds.hint_search_box_for_voice))) {
            // Load airings for this show or team starting at midnight today
            Calendar cal = Calendar.getInstance();
            // Skipped entirely, without calling the callback, while the search box shows the voice
            // hint. Otherwise the start is midnight today in the default time zone: 15:42:10.500
            // becomes 00:00:00.000.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.clear(Calendar.MINUTE);
            cal.clear(Calendar.SECOND);
            cal.clear(Calendar.MILLISECOND);

            // load airings for 7 days
            long startTime = cal.getTime().getTime();
            // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000, so the range covers
            // the next 168 hours.
            long endTime = startTime + 604800000;

            // ScheduleSearchCallback gets the SearchItem and the caller's callback, which from
            // handleSearchDetails is the counting wrapper.
            ScheduleLoader.fetchAiringsForRange(showId, isTeam, new Date(startTime), new Date(endTime),
                    30, 0, new ScheduleSearchCallback(this, device, callback));
        }
    }

    @Override
    public void refresh() {
        // The view state is built once and reused on later refreshes: action bar, indicator and
        // logo shown, with only the search menu item listed.
        if (pendingRequest == null) {
            List<Integer> menuItemIds = new ArrayList<>();
            menuItemIds.add(ViewIds.menu_search);
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoShown, null, menuItemIds);
        }
        navigate(pendingRequest);
    }

    /**
     * Clears the query without submitting and shows the status text again; always returns false,
     * which isTabbed passes on.
     */
    public boolean resetSearch() {
        searchInProgress = false;
        searchView.setQuery("", false);
        statusText.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean isTabbed() {
        // Reporting the tab state also resets the search box as a side effect.
        return resetSearch();
    }

    public void scheduleDelayedScroll() {
        // Only a visible list is tracked; VisibleItemsTracker runs after a one-second delay on the
        // list's handler.
        if (resultsList != null && resultsList.getVisibility() == View.VISIBLE) {
            resultsList.postDelayed(new VisibleItemsTracker(this), 1000);
        }
    }

    boolean isSearchableType(int verticalTypeId) {
        // Exact membership test on five type ids; any other value returns false.
        return (verticalTypeId == 4 ||
                verticalTypeId == 5 ||
                verticalTypeId == 9 ||
                verticalTypeId == 7 ||
                verticalTypeId == 6);
    }

    /**
     * Request code matched in onActivityResult to pick out the speech result.
     */
    private final int speechRequestCode = 123;
    /**
     * Boxed flag, set in onCreateOptionsMenu from the country setting.
     */
    private Boolean voiceSupported = false;
    private SearchQueryListener queryTextListener;
    private ProgressDialog progressDialog;
    private ImageView clearButton;
    /**
     * Kept so onCreateOptionsMenu can remove the previous listener before adding a new one.
     */
    private SearchScrollListener searchScrollListener;

    private int computeSearchWidth(int imageViewWidth) {
        final Resources r = getResources();
        int initialSetupPageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenRes.initial_setup_page_width), r.getDisplayMetrics());
        int width = r.getDisplayMetrics().widthPixels + initialSetupPageWidth;
        // Half of screen width plus setup page width, less three icon widths, with integer
        // division: a 1280 px screen, 600 px page and 48 px icon give 1880 / 2 - 144 = 796.
        return width / 2 - imageViewWidth * 3;
    }

    /**
     * Receives the microphone width from onCreateOptionsMenu as leftStart.
     */
    private int computeSearchRightPadding(int leftStart) {
        Logger2.debug(TAG, "getSearchViewRightPadding, leftStart=" + leftStart);

        final Resources r = getResources();
        int initialSetupPageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenRes.initial_setup_page_width), r.getDisplayMetrics());
        int width = r.getDisplayMetrics().widthPixels - initialSetupPageWidth;
        // Half of screen width minus setup page width, less leftStart: with 1280, 600 and 48 this
        // gives 680 / 2 - 48 = 292.
        return width / 2  - leftStart;
    }

}
