/*
 * RecyclerView adapter that shows either channel tiles built from program airings (mode 0) or app
 * tiles whose icons are fetched from a device host and port (mode 2). The first constructor loads
 * the recently watched channels group through ListingUtils. RecentChannelsCallback and
 * RecentChannelsUpdater then set items on the main thread and report through two callbacks. Unless
 * recentChannels is set, one extra guide tile follows the channels, so item count, view type and
 * binding must all agree on that trailing position. Bound tiles send analytics events, and
 * programs missing a title get their details fetched and their tile rebound when the details
 * arrive.
 */
package com.allefen.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.control.ActivityControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.AspectRatio;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.ui.model.RokuAppItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also used as the log and task tag by the helper callbacks ChannelTileDetailCallback and
     * RecentChannelsCallback.
     */
    static final String TAG = ChannelAdapter.class.getName();
    /**
     * Raw list that holds ProgramAiring entries in mode 0 and app item entries in mode 2. It is
     * null until recent channels load, and it is set back to null when that load fails or finds
     * nothing.
     */
    List items;
    Context context;
    ActivityControl controller;
    /**
     * Binding acts only for 0 (channel tiles) and 2 (app tiles). getItemCount and getItemViewType
     * also read it.
     */
    int mode;
    /**
     * Holds the last state given to setViewEnabled. It is turned back to true 1500 ms after being
     * turned off.
     */
    boolean enabled = true;
    /**
     * Told on the main thread after each recent-channels load whether channels were found. It is
     * separate from the load callback handed to loadRecentlyWatched.
     */
    AsyncCallback callback;
    /**
     * Sent as the analytics source of each tile event. The constructor picks a default, and
     * setTrackingInfo replaces it.
     */
    int trackingSource;
    String trackingSection;
    String trackingPage;
    /**
     * Exposed through getImpressionPending and reset by clearImpressionPending.
     */
    boolean impressionPending = false;
    /**
     * When true, the list holds only recently watched channels: there is no guide tile and no
     * per-bind tracking, and impressions are sent in batches by sendTileImpressions.
     */
    boolean recentChannels = false;
    /**
     * Host and port of the device used to build mode 2 icon URLs. The port keeps its default 8060
     * only when the first constructor is used.
     */
    String host;
    int port = 8060;
    /**
     * Carousel position reported in analytics. It stays -1 until setTrackingInfo is called.
     */
    int trackingPosition = -1;

    /**
     * Static bridge that lets EnableViewTask reach the private setViewEnabled.
     */
    static void updateViewEnabled(ChannelAdapter adapter, View view, boolean enabled) {
        adapter.setViewEnabled(view, enabled);
    }

    /**
     * Builds an adapter whose items arrive asynchronously. With recentChannels false, the list
     * redraws itself when the load ends and loadCallback is not called. With recentChannels true,
     * there is no redraw and loadCallback gets true instead.
     */
    public ChannelAdapter(Context context, int mode,
            ActivityControl controller,
            boolean recentChannels,
            AsyncCallback callback,
            AsyncCallback loadCallback) {
        this.context = context;
        this.controller = controller;
        this.mode = mode;
        this.callback = callback;
        this.recentChannels = recentChannels;
        this.trackingSource = recentChannels ? 127 : 151;
        loadRecentlyWatched(!recentChannels, loadCallback);

    }

    /**
     * Builds an adapter over a ready list, such as app tiles whose icons come from host and port.
     * No load is started and no callbacks are set.
     */
    public ChannelAdapter(Context context, int mode, List items, String host, int port) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.trackingSource = 151;
        this.host = host;
        this.port = port;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View view;

        // View type 0 inflates a channel tile and view type 1 a guide tile, matching the values
        // getItemViewType returns.
        switch (viewType) {
            case 0:
                view = inflater.inflate(LayoutResources.controlpad_channel_list_item, parent, false);
                holder = new ChannelTileHolder(this, view);
                break;

            case 1:
                view = inflater.inflate(LayoutResources.controlpad_channel_guide_item, parent, false);
                holder = new GuideViewHolder(this, view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding still runs in mode 0 with no items, so the lone guide tile can be labelled.
        if (items != null || mode == 0) {
            if (mode == 2) {
                final ChannelTileHolder dr = (ChannelTileHolder) holder;
                RokuAppItem item = (RokuAppItem) items.get(position);
                dr.channelLabel.setText(item.name);
                dr.showName.setVisibility(View.GONE);
                ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT))
                        .load(String.format("http://%s:%d/query/icon/%s",
                                host, port, item.id))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .fit()
                        .placeholder(DrawableIds.genre_placeholder)
                        .into(dr.channelImage, new BannerLoadCallback(this, dr));
            } else if (mode == 0) {
                // With no channels, position 0 is the only position and holds the guide tile with
                // the guide caption. Recent-channels lists never reach this branch.
                if ((items == null || items.isEmpty()) && position == 0 && !recentChannels) {
                    GuideViewHolder gr = (GuideViewHolder) holder;
                    gr.guideText.setText(StringIds.guide_cap);
                } else if (position == items.size() && !recentChannels) {
                    GuideViewHolder gr = (GuideViewHolder) holder;
                    gr.guideText.setText(StringIds.more);
                } else {
                    final ChannelTileHolder dr = (ChannelTileHolder) holder;
                    ProgramAiring airing = (ProgramAiring) items.get(position);
                    dr.channelLabel.setVisibility(View.VISIBLE);
                    String channelLabel;
                    // Callsigns longer than 10 characters are cut to their first 10 before the
                    // channel number is added. For example, ABCDEFGHIJKL on channel 7 gives
                    // ABCDEFGHIJ-7, while a short callsign gives callsign-number unchanged.
                    if (airing.getSchedule().getCallsign().length() > 10) {
                        StringBuilder sb =
                                new StringBuilder(airing.getSchedule().getCallsign().substring(0,
                                        10));
                        sb.append("-");
                        sb.append(airing.getSchedule().getChannelNumber());
                        channelLabel = sb.toString();
                    } else {
                        channelLabel = new StringBuilder(airing.getSchedule().getCallsign()).append(
                                "-").append(airing.getSchedule().getChannelNumber()).toString();
                    }

                    dr.channelLabel.setText(channelLabel);
                    // Prefers the full title and falls back to the short title when the full one
                    // is empty. The show name view is only made visible here;
                    // PlaceholderImageCallback hides it again once artwork loads.
                    String showName = null;
                    if (airing.getProgram() != null) {
                        showName = airing.getProgram().getFullTitle();

                        if (TextUtils.isEmpty(showName)) {
                            showName = airing.getProgram().getTitle();
                        }

                        if (showName != null) {
                            dr.showName.setVisibility(View.VISIBLE);
                            dr.showName.setText(showName);
                        }
                    }

                    if (airing.getProgram() != null) {
                        // A null title means the airing holds a partial program. Its details are
                        // fetched, and ChannelTileDetailCallback swaps them into the airing and
                        // rebinds this position.
                        if (airing.getProgram().getTitle() == null) {
                            PeelCloud.getProgramInfoResourceClient()
                                    .getProgramDetail(airing.getProgram().getId())
                                    .enqueue(new ChannelTileDetailCallback(this, airing, position));
                        }
                        Logger2.debug(TAG,
                                " ### Invalid program image url.. displaying placeholder ");
                        // Image work is posted to the main thread as a PlaceholderImageLoader,
                        // which shows the placeholder first and then tries the program artwork.
                        ThreadManager.postMain(TAG, "loading placeholder image",
                                new PlaceholderImageLoader(this, dr, airing));

                        // tracking
                        if (!recentChannels) {
                            new AnalyticsEvent()
                                    .setSource(String.valueOf(trackingSource))
                                    .setEventId(249)
                                    .setCarousel("Recently Watched Channels")
                                    .setCarouselId("RecentlyWatchedChannels")
                                    .setProgramId(airing.getProgram().getId())
                                    .setTilePosition(position)
                                    .setSection(trackingSection)
                                    .setCarouselPosition(trackingPosition)
                                    .setPage(trackingPage)
                                    .setAction("tile view")
                                    .setCallsign(airing.getSchedule().getCallsign())
                                    .setParentId(airing.getProgram().getParentId())
                                    .send();
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Mode 2 and recent-channels lists count only their items. Otherwise one guide tile is
        // added, so a null list gives 1 and 4 channels give 5.
        if (mode == 2) {
            return items == null ? 0 : items.size();
        } else if (!recentChannels) {
            return items == null ? 1 : items.size() + 1;
        } else {
            return items == null ? 0 : items.size();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 2 and recent-channels positions are always tiles (0). In the plain list, positions
        // below items.size() are tiles and the next position is the guide tile (1). Cases outside
        // these branches return -1.
        if (mode == 2) {
            return 0;
        } else if (mode == 0) {
            if (!recentChannels) {
                if ((items == null || items.size() < 1) && position == 0) {
                    return 1;
                } else if (items != null && items.size() > 0) {
                    return position < items.size() ? 0 : 1;
                }
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Disabling is temporary: an EnableViewTask posted to the main thread re-enables the view and
     * the flag after 1500 ms. Enabling schedules nothing.
     */
    private void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        this.enabled = enabled;

        // bring the view back to enabled state after some delay
        if (!enabled) {
            ThreadManager.postMainDelayed(TAG, "enable view",
                    new EnableViewTask(this, view), 1500);
        }
    }

    /**
     * Creates an empty group with the RecentlyWatchedChannels id for ListingUtils to fill.
     * RecentChannelsCallback reads that same group's airings when loading ends, and refresh
     * decides whether the list is redrawn.
     */
    public void loadRecentlyWatched(final boolean refresh, final AsyncCallback callback) {
        final ProgramGroup group = new ProgramGroup("RecentlyWatchedChannels",
                "Recently Watched Channels", null,
                -1, false,
                null, null, null, false, AspectRatio.FOUR_BY_THREE);
        ListingUtils.loadRecentlyWatched(group,
                new RecentChannelsCallback(this, group, refresh, callback));
    }

    /**
     * Replaces the constructor's default source and supplies the section, page and carousel
     * position used by every later tile event.
     */
    public void setTrackingInfo(int source, String section, String page, int position) {
        this.trackingSource = source;
        this.trackingSection = section;
        this.trackingPage = page;
        this.trackingPosition = position;
    }

    /**
     * Sends one tile view event per position from startPosition to endPosition inclusive. It does
     * this only for a mode 0 recent-channels list and only when endPosition lies inside the list.
     * Tile positions are relative, so the range 3 to 5 reports 0, 1 and 2.
     */
    public void sendTileImpressions(int startPosition, int endPosition) {
        if (mode == 0 && recentChannels &&
                items != null && items.size() > endPosition && startPosition >= 0) {
            for (int i = startPosition; i <= endPosition; i++) {
                final ProgramAiring airing = (ProgramAiring) items.get(i);
                Logger2.debug(TAG, "send rwc tile impression: " + String.valueOf(i) + " /ch num:" +
                        airing.getSchedule().getChannelNumber());
                new AnalyticsEvent()
                        .setSource(String.valueOf(trackingSource))
                        .setEventId(249)
                        .setCarousel("Recently Watched Channels")
                        .setCarouselId("RecentlyWatchedChannels")
                        .setProgramId(airing.getProgram().getId())
                        .setTilePosition(i - startPosition)
                        .setSection(trackingSection)
                        .setCarouselPosition(trackingPosition)
                        .setPage(trackingPage)
                        .setCallsign(airing.getSchedule().getCallsign())
                        .setChannelNumber(airing.getSchedule().getChannelNumber())
                        .setAction("tile view")
                        .setParentId(airing.getProgram().getParentId())
                        .send();
            }
        }
    }

    public boolean getImpressionPending() {
        return this.impressionPending;
    }

    public void clearImpressionPending() {
        this.impressionPending = false;
    }

    /**
     * The list in this version has no expanded form and no tile popup or selected tile, so the
     * adapter is always at rest: never expanded, no popup, nothing selected.
     */
    public boolean isExpanded() {
        return false;
    }

    /**
     * Nothing is ever expanded or selected, so this method and clearSelection only redraw every
     * tile.
     */
    public void collapse() {
        notifyDataSetChanged();
    }

    public boolean isPopupShowing() {
        return false;
    }

    public void clearSelection() {
        notifyDataSetChanged();
    }
}
