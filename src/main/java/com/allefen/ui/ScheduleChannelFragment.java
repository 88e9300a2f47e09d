/*
 * Screen listing a channel's upcoming airings by day, with action bar items to cut or restore the
 * channel and to hide or show its rwc entries. onViewStateRestored reads the channel from the
 * arguments and loads the room library and disabled set, which onResume relies on when
 * loadSchedules submits ScheduleChannelLoader to a background thread. Its callback posts
 * ScheduleRenderer, which fills listView, emptyView, adapter and airingsByDay on this fragment.
 * refresh builds the action bar state from getMenuIds, and onOptionsItemSelected applies a chosen
 * item, persists it and rebuilds that state.
 */
package com.allefen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.ui.SettingsAdapter;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduleChannelFragment extends BaseFragment2 {
    /**
     * Class name, used as the tag for background tasks, main-thread posts and logs by this screen
     * and its helpers.
     */
    static final String TAG;
    /**
     * Package-private fields are read or written by ScheduleRenderer and
     * ScheduleItemClickListener, so their names and visibility are part of that contract.
     */
    String channelName;
    private String channelNumber;
    SettingsAdapter adapter;
    Map<String, List<ProgramAiring>> airingsByDay;
    Bundle detailArgs;
    TextView emptyView;
    LayoutInflater inflater;
    ListView listView;
    /**
     * Source ids whose rwc entries are hidden in the current room, as a mutable copy of the stored
     * preference set.
     */
    private Set<String> disabledRwcSources = null;
    /**
     * Set when the channel is cut or restored; isTabbed then saves and regenerates the room's
     * lineup filter.
     */
    private boolean channelChanged = false;
    /**
     * Found by getMenuIds; while it is null, onOptionsItemSelected does nothing and returns false.
     */
    private Channel channel;
    private LiveLibrary library;
    private SharedPreferences prefs;
    String sourceId;

    static {
        TAG = ScheduleChannelFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(LayoutResources.schedules_for_channel_view, container, false);
        this.listView = (ListView) view.findViewById(ViewIds.list);
        this.emptyView = (TextView) view.findViewById(ViewIds.empty_list_view);
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs before onResume, so sourceId, channel name and number, library and prefs are ready
        // when loadSchedules and getMenuIds use them.
        this.sourceId = this.arguments.getString("sourceId");
        this.channelName = this.arguments.getString("name");
        this.channelNumber = this.arguments.getString("channelNumber");
        this.library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
        this.prefs = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
        // Copied into a new HashSet because the set returned by getStringSet must not be modified,
        // and this one is edited in place by the menu actions; a missing key gives an empty set.
        this.disabledRwcSources = new HashSet<>(this.prefs.getStringSet("disable_rwc_" + ContentRoomManager.getCurrentRoomId(), new HashSet<>()));
    }

    public void loadSchedules() {
        if (getActivity() != null) {
            ((MainRemoteActivity) getActivity()).setProgressVisible(true);
        }
        // Each resume starts a fresh load; the result reaches the UI through
        // ScheduleChannelCallback and ScheduleRenderer, which hides the progress indicator again.
        ThreadManager.submitTask(TAG, "grab schedules for channel " + this.sourceId, new ScheduleChannelLoader(this));
        this.listView.setOnItemClickListener(new ScheduleItemClickListener(this));
        this.arguments.putString("category", this.channelName);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "Start onResume");
        loadSchedules();
    }

    @Override
    public void refresh() {
        // The view state is built once and reused; onOptionsItemSelected clears it so the next
        // refresh rebuilds the menu items from the changed state.
        if (this.pendingRequest == null) {
            this.pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, this.channelName, getMenuIds());
        }
        navigate(this.pendingRequest);
    }

    @Override
    public boolean isTabbed() {
        if (this.channelChanged) {
            ContentRoomManager.getUser().saveAndGenerateLineupFilter(ContentRoomManager.getCurrentRoomId(), this.library.getId(), null);
        }
        return super.isTabbed();
    }

    public List<Integer> getMenuIds() {
        if (this.library == null) {
            return null;
        }
        // Returns null, meaning no menu items, when the library, number or source id is missing or
        // no channel matches.
        if (this.channelNumber == null || this.sourceId == null) {
            return null;
        }
        List<Channel> channels = this.library.getChannelsBySourceId(this.sourceId);
        List<Integer> menuIds = new ArrayList<>();
        // The labelled block ends the search at the first channel whose number matches, ignoring
        // case.
        util:
        {
            for (Channel c : channels) {
                if (c.getChannelNumber().equalsIgnoreCase(this.channelNumber)) {
                    this.channel = c;
                    break util;
                }
            }
        }
        if (this.channel == null) {
            return null;
        }
        // The first item toggles lineup membership: a cut channel offers add_lineup, any other
        // offers delete_channel.
        if (this.channel.isCut()) {
            menuIds.add(Integer.valueOf(ViewIds.add_lineup));
        } else {
            menuIds.add(Integer.valueOf(ViewIds.delete_channel));
        }
        // An rwc item is added only if some available channel has this source id; it offers
        // hide_rwc unless the source is already in the disabled set, in which case it offers
        // show_rwc.
        for (Channel availableChannel : ChannelUtils2.getAvailableChannels()) {
            if (availableChannel.getSourceId().equalsIgnoreCase(this.sourceId)) {
                if (this.disabledRwcSources == null || !this.disabledRwcSources.contains(this.sourceId)) {
                    menuIds.add(Integer.valueOf(ViewIds.hide_rwc));
                } else {
                    menuIds.add(Integer.valueOf(ViewIds.show_rwc));
                }
                break;
            }
        }
        return menuIds;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // Once library and channel are known, the method rebuilds the view state and returns true
        // for any item id.
        if (!(this.library == null || this.channel == null)) {
            if (id == ViewIds.add_lineup) {
                ContentRoomManager.getUser().uncutChannel(this.library, this.channel, ContentRoomManager.getCurrentRoomId());
                ContentRoomManager.getUser().uncutChannelSourceIdForRoom(ContentRoomManager.getCurrentRoomId(), this.channel.getSourceId());
                this.channelChanged = true;
            } else if (id == ViewIds.delete_channel) {
                ContentRoomManager.getUser().cutChannel(this.library.getId(), this.channel, ContentRoomManager.getCurrentRoomId());
                ContentRoomManager.getUser().cutChannelSourceIdForRoom(ContentRoomManager.getCurrentRoomId(), this.channel.getSourceId());
                this.channelChanged = true;
            } else if (id == ViewIds.show_rwc) {
                result = true;
                this.disabledRwcSources.remove(this.sourceId);
            } else if (id == ViewIds.hide_rwc) {
                result = true;
                this.disabledRwcSources.add(this.sourceId);
            }
            if (result) {
                // An empty set removes the preference key instead of storing an empty set; either
                // way a local broadcast with action disable_rwc_ is sent so receivers of that
                // action can react.
                if (this.disabledRwcSources == null || this.disabledRwcSources.size() == 0) {
                    this.prefs.edit().remove("disable_rwc_" + ContentRoomManager.getCurrentRoomId()).apply();
                } else {
                    this.prefs.edit().putStringSet("disable_rwc_" + ContentRoomManager.getCurrentRoomId(), this.disabledRwcSources).apply();
                }
                Intent intent = new Intent("disable_rwc_");
                android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
            }
            this.pendingRequest = null;
            refresh();
            return true;
        }
        return result;
    }
}
