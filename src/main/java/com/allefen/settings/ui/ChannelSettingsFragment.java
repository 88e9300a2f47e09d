/*
 * Shows and edits the channel lineup for one room: a list of channels marked cut or watchable, a
 * header of option rows for premium packages, languages and HD/SD, and selected/total counts. Once
 * rooms are loaded, setArgs resolves the room's library and selected languages and requests the
 * lineup asynchronously. reloadOptions builds the option rows, and setupChannelList sorts channels
 * by alias and installs the adapter and listeners. Option changes reach softUpdateChannelList,
 * which rewrites cut flags in place through one of three filters. updateChannels persists cut
 * channels once, through isTabbed. Listener classes in this package read and write the
 * package-private fields directly.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.StationChannel;
import com.allefen.epg.model.client.Channel;
import com.allefen.main.MainRemoteActivity;
import com.allefen.model.ChannelAliasComparator;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ChannelGridAdapter;
import com.allefen.ui.DefinitionAdapter;
import com.allefen.ui.LangAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.model.ChannelItem;
import com.allefen.ui.model.DefinitionItem;
import com.allefen.ui.model.LangItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelSettingsFragment extends BaseFragment2 {

    public ChannelSettingsFragment() { }

    /**
     * Log tag, also used by AliasDialogClickListener.
     */
    static final String TAG = ChannelSettingsFragment.class.getName();

    /**
     * Read from the "room" argument in onCreateView; setArgs, reloadOptions and updateChannels use
     * it without a null check.
     */
    ContentRoom room;

    /**
     * Resolved for the room in setArgs. While null, no lineup is requested and setupChannelList
     * returns early.
     */
    LiveLibrary library;

    /**
     * updateChannels writes cut state to the user store only while this is true and a library is
     * set.
     */
    boolean channelsChanged = false;

    boolean pendingFlag = false;

    /**
     * Gates processDefinitionChange: without it, neither is the HD/SD preference stored nor the
     * list refiltered.
     */
    boolean definitionChanged = false;

    // ui related
    Context context;
    private TextView msoInfoView, selectedCountView, totalCountView, changeProviderView, reportIssueView;

    /**
     * Holds the hdLabel/sdLabel strings. reloadOptions seeds them from the stored preference, and
     * processDefinitionChange turns them back into "B", "HD" or "SD".
     */
    Set<String> selectedDefinitions;

    // restore scroll position
    int scrollPosition;

    /**
     * Set by processDefinitionChange before a refilter. While true, LineupScrollListener stops
     * recording scrollPosition; setupChannelList jumps back to the saved row and clears it.
     */
    boolean restoreScrollPosition;

    /**
     * Change codes for softUpdateChannelList; each picks one lineup filter, and any other value
     * throws.
     */
    private static final int CHANNEL_LANGUAGE_CHANGE = 1;
    private static final int CHANNEL_PKG_CHANGE = 2;
    private static final int DEFINITION_CHANGE = 3;

    String hdLabel;
    String sdLabel;

    /**
     * Makes isTabbed run updateChannels at most once per fragment instance. It is set before the
     * call, so the isTabbed call made inside updateChannels does not recurse.
     */
    private boolean updateTriggered;

    private LinearLayout editChannelsLayout;

    /**
     * One option row is built per entry. The US gets the full header array, and other countries
     * only the HD/SD row.
     */
    private List<String> headerOptions;

    /**
     * dialog is dismissed in onStop; aliasDialog is built and shown by ChannelLongClickListener.
     */
    AlertDialog dialog, aliasDialog;

    /**
     * Premium grid items. reloadOptions requests them remotely only while this is null or empty,
     * and reuses them afterwards.
     */
    List<ChannelItem> channelItems = new ArrayList<>();

    /**
     * Station lists keyed by the same strings as the package selection. The call signs under keys
     * missing from selectedChannelPackages become each filter's exclusion list.
     */
    Map<String, List<StationChannel>> stationChannelsByLang = new HashMap<>();

    /**
     * True when exactly one channel is enabled, as set by updateCounts.
     */
    boolean singleChannelSelected;

    ListView channelListView;

    LayoutInflater inflater;

    HorizontalListView channelGrid;

    Set<String> selectedLanguages;

    Set<String> selectedChannelPackages;

    List<String> availableLanguages, availableDefinitions;

    private List<String> definitionLabels;
    private String hdPreference;
    /**
     * Ids of the uncut channels in the first list passed to setupChannelList; it is filled only
     * once, since it is built only while null.
     */
    private Set<String> visibleChannelIds = null;

    ChannelGridAdapter channelGridAdapter;

    LangAdapter languageAdapter;

    DefinitionAdapter definitionAdapter;

    /* listener for service change */
    private BroadcastReceiver providerChangeReceiver = new ProviderChangeReceiver(this);

    /**
     * Inflates the screen and the header that holds the option rows, binds the count and provider
     * views and reads the room. Channels arrive later, through setArgs.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept because reloadOptions and ChannelLongClickListener inflate rows and dialogs after
        // this method returns.
        this.inflater = inflater;
        context = Settings2.get(AppSettings.APP_CONTEXT);
        View v = inflater.inflate(LayoutResources.settings_channels, null);

        editChannelsLayout = (LinearLayout)inflater.inflate(LayoutResources.settings_channels_edit_channels, null);

        channelListView = (ListView) v.findViewById(ViewIds.channel_list) ;

        // settings options
        msoInfoView = (TextView) v.findViewById(ViewIds.tv_mso_info);
        selectedCountView = (TextView) v.findViewById(ViewIds.tv_selected_count);
        totalCountView = (TextView) v.findViewById(ViewIds.tv_total_count);
        changeProviderView = (TextView) v.findViewById(ViewIds.change_provider);
        reportIssueView = (TextView) v.findViewById(ViewIds.report_lineup_issue);

        changeProviderView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        reportIssueView.setOnClickListener(new ReportLineupClickListener(this));

        // channel body
        room = (ContentRoom) arguments.getParcelable("room");

        headerOptions = new ArrayList<>();
        // US option rows come from the resource array, so elsewhere reloadOptions builds a single
        // HD/SD row.
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US) {
            headerOptions.addAll(Arrays.asList(context.getResources().getStringArray(ResourceIds.edit_channels_header)));
        } else {
            // for non-US countries, only show HD/SD option
            headerOptions.add(context.getString(StringIds.header_edit_hdsd));
        }
        Logger2.debug(TAG, "adding Add/Remove room Id is: " + room.getId());
        // The header becomes list position 0, which is why ChannelLongClickListener and
        // AliasDialogClickListener index channels at position - 1.
        channelListView.addHeaderView(editChannelsLayout);

        // These labels are the values held in selectedDefinitions and definitionLabels, and the
        // ones compared when the preference is saved.
        hdLabel = context.getString(StringIds.shortlabel_hd);
        sdLabel = context.getString(StringIds.shortlabel_sd);
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismisses the option dialog if it is still showing, and hides the keyboard so neither
        // outlives the screen.
        if (dialog != null && dialog.isShowing()) {
            DialogUtils.dismissDialog(dialog);
        }
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
    }

    /**
     * Rebuilds every option row from the given lineup and resets selection state from the user
     * store, so it can run again after each lineup load. Each row starts hidden and is shown only
     * when it has something to offer.
     */
    private void reloadOptions(List<Channel> channels) {
        Logger2.debug(TAG, "#########   inside reloadOptions()");
        availableLanguages = new ArrayList<>();
        definitionLabels = new ArrayList<>();
        definitionLabels.add(hdLabel);
        definitionLabels.add(sdLabel);
        availableDefinitions = new ArrayList<>();
        selectedChannelPackages = new HashSet<>();
        // Stored packages are read only for the US. Elsewhere the set stays empty, so the filters
        // treat every package key as unselected.
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US) {
            List<String> packagesInDeviceTable = ContentRoomManager.getUser().getPremiumChannelsForRoom(room.getId(), library.getId());
            if (packagesInDeviceTable != null) {
                selectedChannelPackages = new HashSet<String>(packagesInDeviceTable);
            }
        }
        hdPreference = ContentRoomManager.getUser().getHdPref(room.getId(), library.getId());
        selectedDefinitions = new HashSet<>();
        // Maps the stored preference to labels: "B" selects both, "HD" selects HD only, and
        // anything else, null included, selects SD only.
        if ("B".equals(hdPreference)) {
            selectedDefinitions.add(hdLabel);
            selectedDefinitions.add(sdLabel);
        } else if ("HD".equals(hdPreference)) {
            selectedDefinitions.add(hdLabel);
        } else {
            selectedDefinitions.add(sdLabel);
        }

        // Clearing first keeps repeated calls from adding a second set of rows.
        editChannelsLayout.removeAllViews();
        for (String headerString : headerOptions) {
            View optionRow = inflater.inflate(LayoutResources.edit_channel_option_row, null);
            optionRow.setVisibility(View.GONE);

            TextView header = (TextView) optionRow.findViewById(ViewIds.tv_heading);
            header.setText(headerString);

            // Rows are matched by comparing header text, case-insensitively, with localized
            // strings. A header matching none of them is still added, but stays hidden.
            if (headerString.equalsIgnoreCase(context.getString(StringIds.header_edit_channel))) {
                // premium channels requires use of remote service
                channelGrid = (HorizontalListView) optionRow.findViewById(ViewIds.selection_grid);
                // The first time, the request is enqueued and PremiumChannelsFetcher is handed
                // this row. Once items are cached, they are bound and the row is shown at once.
                if (channelItems == null || channelItems.isEmpty()) {
                    PeelCloud.getLineupResourceClient().getPremiumChannels(library.getId(), Settings2.get(AppSettings.COUNTRY_ISO_CODE)).enqueue(new PremiumChannelsFetcher(this, optionRow));
                } else {
                    channelGridAdapter = new ChannelGridAdapter(getActivity(), -1, channelItems);
                    channelGrid.setAdapter(channelGridAdapter);
                    optionRow.setVisibility(View.VISIBLE);
                }

                channelGrid.setOnItemClickListener(new PremiumChannelClickListener(this, channels));

            } else if (headerString.equalsIgnoreCase(context.getString(StringIds.header_edit_language))) {
                HorizontalListView languageGrid = (HorizontalListView) optionRow.findViewById(ViewIds.selection_grid);
                if (channels != null) {
                    // Languages come from the lineup itself. selectedLanguages must already be
                    // set, as setArgs does, because each item's checked state is looked up in it.
                    availableLanguages = LiveLibrary.getLanguages(channels);
                    Logger2.debug(TAG, "available languageValues=" + availableLanguages + " languageSelected=" + selectedLanguages);
                    // channel language

                    List<LangItem> languageItem = new ArrayList<>();
                    for (String code : availableLanguages) {
                        languageItem.add(new LangItem(code, selectedLanguages.contains(code)));
                    }
                    // With no languages, the row stays hidden and gets no adapter or listener.
                    if (languageItem.size() > 0) {
                        languageAdapter = new LangAdapter(getActivity(), -1, languageItem);
                        languageGrid.setAdapter(languageAdapter);
                        optionRow.setVisibility(View.VISIBLE);
                        languageGrid.setOnItemClickListener(new LanguageItemClickListener(this, languageItem, channels));
                    }
                }
            } else if (headerString.equalsIgnoreCase(context.getString(StringIds.header_edit_hdsd))) {
                // hd/sd
                int hdCount = 0, sdCount = 0;

                // Type 1 counts as HD and every other type as SD; null entries are skipped. The
                // row is shown only when both kinds exist, e.g. 12 HD and 30 SD, but not 0 HD and
                // 40 SD.
                for (Channel ch : channels) {
                    if (ch != null) {
                        if (ch.getType() == 1) {
                            hdCount++;
                        } else {
                            sdCount++;
                        }
                    }
                }
                if (hdCount > 0 && sdCount > 0) {
                    optionRow.setVisibility(View.VISIBLE);
                    HorizontalListView definitionGrid = (HorizontalListView) optionRow.findViewById(ViewIds.selection_grid);
                    List<DefinitionItem> definitionItem = new ArrayList<>();
                    // Only the item whose key equals the stored preference is checked. The both
                    // item uses the key "B" rather than a label.
                    definitionItem.add(new DefinitionItem(hdLabel, context.getString(StringIds.hd_only), hdPreference.equals("HD")));
                    definitionItem.add(new DefinitionItem(sdLabel, context.getString(StringIds.sd_only), hdPreference.equals("SD")));
                    definitionItem.add(new DefinitionItem("B", context.getString(StringIds.hd_sd_both), hdPreference.equals("B")));
                    if (definitionLabels.size() > 0) {
                        definitionAdapter = new DefinitionAdapter(getActivity(), -1, definitionItem);
                        definitionGrid.setAdapter(definitionAdapter);
                        definitionGrid.setOnItemClickListener(new DefinitionItemClickListener(this, definitionItem, channels));
                    }
                }
            }
            editChannelsLayout.addView(optionRow);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // register for change service event
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(providerChangeReceiver);
        // Unregistering first keeps a single registration when the activity is recreated. The
        // receiver listens for "provider_change" and is removed in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(providerChangeReceiver, new IntentFilter("provider_change"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-navigates to this screen's view state on every resume.
        refresh();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(providerChangeReceiver);

        super.onDestroy();
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        this.refresh();
        // After a restore the lineup is requested again, but only once rooms are loaded, since
        // setArgs needs them to find the library.
        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    /**
     * Resolves the library and language selection for the room and enqueues the lineup request,
     * whose result LineupCallback receives asynchronously. Nothing happens until rooms are loaded.
     */
    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        Logger2.debug(TAG, "#########   inside update()");

        if (ContentRoomManager.roomsLoaded.get()) {
            library = ContentRoomManager.getLibraryForRoom(room.getId());

            // A missing library or missing stored languages both give an empty set, not null,
            // which reloadOptions relies on.
            List<String> languageSelectedUser = library == null ? null : ContentRoomManager.getUser().getLanguagesForRoom(room.getId(), library.getId());

            if (languageSelectedUser == null) {
                selectedLanguages = new HashSet<>();
            } else {
                selectedLanguages = new HashSet<String>(languageSelectedUser);
            }
            Logger2.debug(TAG, ".update() from User languageSelected=" + selectedLanguages);

            if (library != null) {
                PeelCloud.getLineupResourceClient().getLineup(library.getId(), Settings2.get(AppSettings.COUNTRY_ISO_CODE), null).enqueue(new LineupCallback(this));
                // The change-provider link becomes clickable only once a library exists.
                changeProviderView.setOnClickListener(new ServiceChangeClickListener(this));
            }
        }
    }

    /**
     * Marks as cut every channel in unfiltered whose source id is not held by an uncut channel in
     * filtered, then returns the same list. It never clears a cut flag. Example: filtered has
     * uncut A and cut B, and unfiltered has A, B and C, so B and C become cut and A is left as it
     * was. Null source ids are skipped, and a null argument returns unfiltered unchanged.
     */
    static List<Channel> markCutChannels(List<Channel> unfiltered, List<Channel> filtered) {
        if (unfiltered == null || filtered == null)
            return unfiltered;

        Set<String> uncutSourceIds = new HashSet<String>();
        for (Channel c : filtered) {
            if (c != null && !c.isCut()) {
                uncutSourceIds.add(c.getSourceId());
            }
        }

        for (Channel channel : unfiltered) {
            if (channel != null && channel.getSourceId() != null && !uncutSourceIds.contains(channel.getSourceId())) {
                channel.setCut(true);
            }
        }
        return unfiltered;
    }

    final void setupChannelList(final List<Channel> channels) {
        // Without a library, list view or room there is nothing to bind.
        if (library == null || channelListView == null || room == null) {
            return;
        }

        // Sorts the caller's list in place by alias. That same list object is passed to the
        // adapter and to all three listeners.
        Collections.sort(channels, new ChannelAliasComparator());
        channelAdapter = new ChannelSettingAdapter(getActivity(), -1, channels, room);

        updateCounts(channels.size(), DeviceUtils.countEnabledChannels(channels));
        channelListView.setAdapter(channelAdapter);

        if (visibleChannelIds == null) {
            visibleChannelIds = new HashSet<String>();
            for (Channel c : channels) {
                if (c != null && !c.isCut()) {
                    visibleChannelIds.add(c.getId());
                }
            }
        }

        // onclick toggles icon and updates user table
        channelListView.setOnItemClickListener(new ChannelItemClickListener(this, channels));
        channelListView.setOnScrollListener(new LineupScrollListener(this));
        channelListView.setOnItemLongClickListener(new ChannelLongClickListener(this, channels));
        // A saved position of 0 needs no jump. The flag is cleared either way, so
        // LineupScrollListener resumes recording.
        if (restoreScrollPosition) {
            if (scrollPosition != 0) {
                channelListView.setSelection(scrollPosition);
                channelListView.invalidate();
            }
            // reset back to false
            restoreScrollPosition = false;
        }
    }

    ChannelSettingAdapter channelAdapter;

    /**
     * Persists the cut state held by the adapter. It stores the cut channel ids for the room and
     * library and their source ids for the room, then saves and regenerates the lineup filter.
     * With refreshContent false the lineup is requested again through setArgs; with true the
     * progress indicator is hidden.
     */
    @SuppressWarnings("deprecation")
    private void updateChannels(boolean refreshContent) {
        Logger2.debug(TAG, "updateChannels");

        if (channelsChanged && library != null) {
            Set<String> skipList = new HashSet<String>();
            Set<String> cutSet = new HashSet<String>();
            // Every adapter entry must be non-null here, since isCut is called on each.
            for (Channel c : channelAdapter.getChannels()) {
                if (c.isCut()) {
                    skipList.add(c.getId());
                    cutSet.add(c.getSourceId());
                }
            }
            ContentRoomManager.getUser().batchCutChannels(room.getId(), library.getId(), skipList);

            ContentRoomManager.getUser().batchCutChannelSourceIdsForRoom(room.getId(), cutSet);
            ContentRoomManager.getUser().save();

            // Passed no callback, so nothing here waits for the filter to be generated.
            ContentRoomManager.getUser().saveAndGenerateLineupFilter(room.getId(), library.getId(), (AsyncCallback) null);
            if (!refreshContent) {
                this.setArgs(new Bundle());
            }
            if (refreshContent && getActivity() != null) {
                ((MainRemoteActivity) getActivity()).setProgressVisible(false);
                // Cannot re-enter updateChannels, because updateTriggered is already true.
                isTabbed();
            }
        }
    }

    @Override
    public boolean isTabbed() {
        // The first call saves pending cut changes with a content refresh; later calls only return
        // the base result.
        if (!updateTriggered) {
            updateTriggered = true;
            updateChannels(true);
        }

        return super.isTabbed();
    }

    @Override
    public void refresh() {
        // Built once and reused, so the title string is looked up only on the first refresh.
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden,
                    getString(StringIds.header_edit_channel_lineup), null);
        }
        this.navigate(pendingRequest);
    }

    /**
     * Refilters after an HD/SD change, mutating cut flags and returning the same list. isBoth is
     * true when the preference is not "B". pref is 0 for "SD" in any case and 1 otherwise.
     */
    List<Channel> processLineupForDefinitionChanges(List<Channel> rawLineup, String hdPref, List<String> availableLanguages, Set<String> channelPackagesSelected,
                                                    Map<String, List<StationChannel>> stationChannelsByLang, Set<String> languageSelected) {
        boolean isBoth = !hdPref.equals("B");
        int pref = hdPref.equalsIgnoreCase("SD") ? 0 : 1;

        Logger2.debug(TAG, ".processLineupForDefinitionChanges() languageSelected=" + languageSelected);

        // Call signs of stations under every key that is not a selected package. A channel listed
        // here is not uncut for its language alone.
        List<String> channelsToExclude = new ArrayList<String>();
        for (String pkg : availableLanguages) {
            // retrieve channels for current language
            if (!channelPackagesSelected.contains(pkg) && stationChannelsByLang.get(pkg) != null) {
                // retrieve list of channels for this current channel package
                List<StationChannel> slist = stationChannelsByLang.get(pkg);
                for (StationChannel sc : slist) {
                    channelsToExclude.add(sc.getCallSign());
                }
            }
        }

        // With "B", only cut channels are revisited, and they may be uncut. With "HD" or "SD",
        // channels of the other type are cut and those of the preferred type may be uncut. Neutral
        // and "und" channels are uncut, as are "0" channels whose call sign is not excluded. A
        // channel with another language is uncut only if that language is selected and it is not
        // excluded. Example with "HD": an SD channel is cut, and an HD "en" channel with "en"
        // selected is uncut.
        for (Channel ch : rawLineup) {
            if (!isBoth && ch.isCut()) {
                if (((ch.getLang() != null && !ch.getLang().equals("0")) || channelsToExclude.contains(ch.getCallsign())) && !ch.getLang().contains("neutral")
                        && !ch.getLang().equalsIgnoreCase("und")) {
                    if ((languageSelected.contains(ch.getLang()) && !channelsToExclude.contains(ch.getCallsign()))
                            || (ch.getLang().contains("neutral") || ch.getLang().equalsIgnoreCase("und")))
                        ch.setCut(false);
                } else {
                    ch.setCut(false);
                }
            } else {
                // if both is not selected
                if (ch.getType() != pref && isBoth) {
                    ch.setCut(true);
                } else if (ch.getType() == pref && isBoth) {
                    if (((ch.getLang() != null && !ch.getLang().equals("0")) || channelsToExclude.contains(ch.getCallsign())) && !ch.getLang().contains("neutral")
                            && !ch.getLang().equalsIgnoreCase("und")) {
                        if ((languageSelected.contains(ch.getLang()) && !channelsToExclude.contains(ch.getCallsign()))
                                || (ch.getLang().contains("neutral") || ch.getLang().equalsIgnoreCase("und")))
                            ch.setCut(false);
                    } else {
                        ch.setCut(false);
                    }
                }
            }
        }
        // Counts are skipped in test mode; softUpdateChannelList updates them afterwards anyway.
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            updateCounts(rawLineup.size(), DeviceUtils.countEnabledChannels(rawLineup));
        }
        return rawLineup;
    }

    /**
     * Refilters after a language change, in place, with isBoth and pref derived as in
     * processLineupForDefinitionChanges. A watchable channel whose language is unselected and not
     * neutral or "und" is cut. A cut channel with a selected language is uncut unless its call
     * sign is excluded. Example: with "es" unselected, a watchable "es" channel is cut; selecting
     * "es" uncuts it again. Channels with a null or "0" language keep their flag.
     */
    static List<Channel> processLineupForLangChanges(List<Channel> unfilteredLineup, String hdPref, List<String> availableLanguages, Set<String> channelPackagesSelected,
                                                     Map<String, List<StationChannel>> stationChannelsByLang, Set<String> languageSelected) {

        boolean isBoth = !hdPref.equals("B");
        int pref = hdPref.equalsIgnoreCase("SD") ? 0 : 1;

        Logger2.debug(TAG, ".processLineupForLangChanges() languageSelected=" + languageSelected);

        // retrieves the list of channels to exclude based on currently selected language
        List<String> channelsToExclude = new ArrayList<String>();
        for (String lang : availableLanguages) {
            // if channel package for language is not selected
            if (!channelPackagesSelected.contains(lang)) {
                if (stationChannelsByLang.get(lang) != null) {
                    List<StationChannel> slist = stationChannelsByLang.get(lang);
                    for (StationChannel sc : slist) {
                        channelsToExclude.add(sc.getCallSign());
                    }
                }
            }
        }

        // With "HD" or "SD", channels of the other type are cut before any language rule applies.
        for (Channel ch : unfilteredLineup) {
            if (ch.getType() != pref && isBoth) {
                ch.setCut(true);
            } else {
                if (ch.getLang() != null && !ch.getLang().equals("0")) {
                    if ((languageSelected.contains(ch.getLang()) && ch.isCut() && !channelsToExclude.contains(ch.getCallsign())) || (ch.getLang().contains("neutral"))
                            || (ch.getLang().equalsIgnoreCase("und"))) {
                        ch.setCut(false);
                    } else if ((!languageSelected.contains(ch.getLang()) && !ch.isCut()) && !ch.getLang().contains("neutral") && !ch.getLang().equalsIgnoreCase("und")) {
                        // if the channel's language is not selected and its current status is "watchable"
                        // set it to cut.
                        ch.setCut(true);
                    }
                }
            }
        }

        return unfilteredLineup;
    }

    /**
     * Refilters after a premium package change. Call signs under selected keys go into
     * selectedChannels, and those under unselected keys into channelsToExclude. Channels in a
     * selected package are only ever uncut: when their language is selected and their type fits
     * the preference (any type with "B"), or when they are neutral or "und". Other watchable
     * channels on the exclusion list are cut, and channels on neither list keep their flag.
     */
    List<Channel> processLineupForChannelPkgChanges(List<Channel> rawLineup, String hdPref, List<String> availableLanguages, Set<String> channelPackagesSelected,
                                                    Map<String, List<StationChannel>> stationChannelsByLang, Set<String> languageSelected) {
        boolean isBoth = !hdPref.equals("B");
        int pref = hdPref.equalsIgnoreCase("SD") ? 0 : 1;

        Logger2.debug(TAG, ".processLineupForChannelPkgChanges() languageSelected=" + languageSelected);

        // retrieves the list of channels(as well as the selected channels) to exclude based on currently selected language and channel packages
        List<String> channelsToExclude = new ArrayList<>();
        List<String> selectedChannels = new ArrayList<>();
        for (String pkg : availableLanguages) {
            // if channel package for language is not selected
            if (!channelPackagesSelected.contains(pkg)) {
                if (stationChannelsByLang.get(pkg) != null) {
                    List<StationChannel> slist = stationChannelsByLang.get(pkg);
                    for (StationChannel sc : slist) {
                        channelsToExclude.add(sc.getCallSign());
                    }
                }
            } else {
                if (stationChannelsByLang.get(pkg) != null) {
                    List<StationChannel> slist = stationChannelsByLang.get(pkg);
                    for (StationChannel sc : slist) {
                        selectedChannels.add(sc.getCallSign());
                    }
                }
            }
        }

        for (Channel ch : rawLineup) {
            if (selectedChannels.contains(ch.getCallsign())) {
                // Both branches apply the same test; only the second guards against a null
                // language.
                if (ch.getLang() != null && ch.getLang().equals("0")) {
                    if ((languageSelected.contains(ch.getLang()) && (!isBoth || (isBoth && ch.getType() == pref))) || (ch.getLang().contains("neutral"))
                            || (ch.getLang().equalsIgnoreCase("und"))) {
                        ch.setCut(false);
                    }
                } else {
                    if ((languageSelected.contains(ch.getLang()) && (!isBoth || (isBoth && ch.getType() == pref))) || (ch.getLang() != null && (ch.getLang().contains("neutral")
                            || ch.getLang().equalsIgnoreCase("und")))) {
                        ch.setCut(false);
                    }
                }
            } else {
                // if the channel belongs to an unselected channel package and its current status is "watchable"
                // set it to cut.
                if (!ch.isCut() && channelsToExclude.contains(ch.getCallsign())) {
                    ch.setCut(true);
                }
            }
        }

        return rawLineup;
    }

    /**
     * Dispatches on the change code to one filter, updates the counts and hands the list to the
     * adapter. The filters mutate the list they are given, so the adapter gets the same channel
     * objects with new cut flags.
     */
    void softUpdateChannelList(int tabNumber, List<Channel> updatedUnFilteredLineup) {
        Logger2.debug(TAG, "### in softUpdateChannelList and updatedType: " + tabNumber + " Total Channels: " + channelAdapter.getChannels().size() + " hdpref: "
                + hdPreference + " languageSelected: " + selectedLanguages.toString());

        List<Channel> filteredLineup;
        if (channelAdapter != null) {
            Logger2.debug(TAG, "### updatedUnFilteredLineup channels size is: " + updatedUnFilteredLineup.size());
            switch (tabNumber) {
                case CHANNEL_LANGUAGE_CHANGE:
                    filteredLineup = processLineupForLangChanges(updatedUnFilteredLineup, hdPreference, availableDefinitions, selectedChannelPackages, stationChannelsByLang, selectedLanguages);

                    break;
                case CHANNEL_PKG_CHANGE:

                    filteredLineup = processLineupForChannelPkgChanges(updatedUnFilteredLineup, hdPreference, availableDefinitions, selectedChannelPackages, stationChannelsByLang, selectedLanguages);

                    break;
                case DEFINITION_CHANGE:

                    filteredLineup = processLineupForDefinitionChanges(updatedUnFilteredLineup, hdPreference, availableDefinitions, selectedChannelPackages, stationChannelsByLang, selectedLanguages);
                    break;
                default:
                    throw new IllegalArgumentException(TAG + "why would anyone pass in a random int value here");
            }
            updateCounts(filteredLineup.size(), DeviceUtils.countEnabledChannels(filteredLineup));
            Logger2.debug(TAG, "### calling updateLineup from softUpdateChannelList");
            channelAdapter.setChannels(filteredLineup);
        }
    }

    /**
     * Sends the chosen definition as an analytics event. The option starts as "HD", becomes "SD"
     * when "HD" is absent and "BOTH" when both are present; e.g. {"SD"} and an empty set both give
     * SD. A null room reports room id 1.
     */
    final void trackDefinitionSelection() {
        String option = "HD";
        if (!selectedDefinitions.contains("HD")) {
            option = "SD";
        }
        if (selectedDefinitions.contains("HD") && selectedDefinitions.contains("SD")) {
            option = "BOTH";
        }
        int roomId = room == null ? 1 : room.getIntid();

        new AnalyticsEvent().setEventId(626).setContextId(105).setDefinition(option)
                .setRoomId(String.valueOf(roomId)).send();
    }

    /**
     * Shows the selected and total counts and the provider hint. A location prefix is added only
     * for countries whose provider support type is not "none", "region" or "subregion": a location
     * L gives "L -" before the provider name; otherwise the prefix is empty.
     */
    void updateCounts(int totalChannelCounts, int selectedCount) {
        String mso = library.getMso();

        String splitter = " -";
        Country c = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        String location = "";
        if (c != null
                && (!"none".equalsIgnoreCase(c.getProvidersSupportType())
                && !"region".equalsIgnoreCase(c.getProvidersSupportType())
                && !"subregion".equalsIgnoreCase(c.getProvidersSupportType()))) {
            location = library != null ? library.getLocation() : "";
        }

        singleChannelSelected = selectedCount == 1;

        selectedCountView.setText(String.valueOf(selectedCount));
        totalCountView.setText("/ " + String.valueOf(totalChannelCounts));

        msoInfoView.setText(ResourceUtils.getString(StringIds.edit_lineup_hint,
                TextUtils.isEmpty(location) ? "" : location + splitter, mso));

    }

    /**
     * Applies a pending HD/SD change. It stores "B", "HD" or "SD" through setHdPref, then
     * reads the preference back through getHdPref so hdPreference matches what was
     * stored. If neither label is selected, nothing is stored but the preference is still reread.
     */
    final void processDefinitionChange(List<Channel> rawLineup) {
        Logger2.debug(TAG, ".processDefinitionChange() hasDefChanged=" + definitionChanged);

        if (selectedDefinitions != null && definitionChanged) {
            trackDefinitionSelection();
            if (selectedDefinitions.contains(hdLabel) && selectedDefinitions.contains(sdLabel)) {

                ContentRoomManager.getUser().setHdPref(room.getId(), library.getId(), "B");

            } else if (selectedDefinitions.contains(hdLabel)) {

                ContentRoomManager.getUser().setHdPref(room.getId(), library.getId(), "HD");
            } else if (selectedDefinitions.contains(sdLabel)) {

                ContentRoomManager.getUser().setHdPref(room.getId(), library.getId(), "SD");
            }
        }

        // restoreScrollPosition is set before the refilter, so the user's row is restored when
        // setupChannelList next runs.
        if (definitionChanged) {
            hdPreference = ContentRoomManager.getUser().getHdPref(room.getId(), library.getId());
            restoreScrollPosition = true;
            softUpdateChannelList(DEFINITION_CHANGE, rawLineup);
        }
    }
}
