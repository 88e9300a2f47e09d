/*
 * Supplies the tiles of one program ribbon to a RecyclerView, reading airings from ProgramCache by
 * tabId and groupId, and adding optional content items, reminder entries, a leading header and a
 * trailing "more" tile. getItemCount and getItemViewType derive the layout from the cached airing
 * count. onBindViewHolder resets each tile and posts the actual binding to the main thread through
 * TileBindRunnable or ReminderBindTask. When the "more" tile comes into view, fetchMoreTiles pages
 * in further airings through the live or streaming ribbon client; fetchOffset is compared with the
 * cache's page offset so the same page is not requested twice. openTileAction tunes a channel or
 * starts device setup, while launchTileDetail starts VOD playback, shows an app promo or opens a
 * show card.
 */
package com.allefen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.abtest.model.AbTestCell;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdRequestUtils;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.Platform;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.main.BaseActivity;
import com.allefen.main.ContentWallActivity;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.social.YouTubeClient;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.ui.model.ContentWallItem;
import com.allefen.ui.model.RecyclerTileViewHolder;
import com.allefen.ui.showdetail.a.VodPlaybackAction;
import com.allefen.util.AbTestManager;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DateFormatter;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.allefen.util.json.GsonProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * RecyclerView.Adapter that supplies the tiles of a program group
 */
public class ProgramTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Logging and thread-task tag; ReminderBindTask also uses it for its error log.
     */
    static final String TAG = ProgramTileAdapter.class.getName();
    /**
     * Extra items shown after the cached airings. A content item's index is the tile position
     * minus the airing count, less one more when there is a header.
     */
    private List<ContentWallItem> contentItems;

    final Context context;

    /**
     * The callback stored here is invoked by reloadAirings after the group has been dismissed from
     * the cache.
     */
    public void setCallbacks(SimpleCallback callbacks) {
        this.callbacks = callbacks;
    }
    private SimpleCallback callbacks;

    /**
     * Replaces the list reference only and does not call notifyDataSetChanged, so the visible
     * tiles change only when the caller refreshes the adapter.
     */
    public void setContentItems(List<ContentWallItem> contentItems) {
        this.contentItems = contentItems;
    }
    final String title;
    /**
     * Not final: together with tabId it is the key for every ProgramCache lookup. It is also
     * compared against special ids such as "ManageReminders", "ContinueWatching" and the two
     * YouTube groups.
     */
    String groupId;
    final RibbonSchedulesDisplayType displayType;
    final String tabId;
    final String tabName;
    int tabOrder;
    int row;
    final AspectRatio aspectRatio;
    final int sourceContextId;
    /**
     * Only the main constructor receives a reminder source; the two streaming constructors pass
     * null.
     */
    final com.allefen.util.reminder.ReminderManager reminderSource;
    /**
     * Filled by loadReminders. Its size drives getItemCount and getItemViewType when there are no
     * cached airings, and its key set is turned into the list that tiles are indexed into.
     */
    private Map<ReminderKey, List<ReminderItem>> reminders;
    /**
     * When true, launchTileDetail plays the item at once instead of checking for a promo or
     * opening a show card.
     */
    boolean directLaunch;

    ProgramGroup programGroup;
    /**
     * Set to true by both delegating constructors. It selects the streaming page fetch and
     * TabContentType.STREAMING, makes fetchProgramDetail do nothing, and stops ReminderBindTask
     * from adding a long-click handler.
     */
    boolean isStreaming=false;

    /**
     * Indexes whose program-detail request has already been enqueued. It is read and written only
     * inside synchronized(this), so an index is not requested again while it stays in the set.
     */
    final Set<Integer> requestedPositions = new HashSet();

    /**
     * Overlay views come from the shared DeviceUtils.overlayViews map, keyed by layout id. If no
     * overlay is registered for layoutId, nothing is bound, but the interstitial check still runs
     * first.
     */
    final void bindTileOverlay(final View view, int layoutId, final ProgramAiring airing,  final RecyclerTileViewHolder holder, final Bundle bundle, final int position) {
        // Only the small tune-in overlay is moved onto the tile, titled and followed by a channel
        // tune. Other registered overlays receive only the click listener.
        final boolean isSmallOverlay = layoutId == LayoutResources.tunein_small_overlay;
        View itemTileOverLayHolderView = DeviceUtils.overlayViews.get(layoutId);

        AdRequestUtils.showInterstitialIfAllowed();

        if (itemTileOverLayHolderView != null) {
            final ProgramDetails programDetails = airing.getProgram();

            if (isSmallOverlay) {
                if (tileListener != null) {
                    tileListener.onValueSelected(groupId);
                }
                // A View can have only one parent, so the shared overlay is first detached from
                // whatever tile held it before. Without this, addView would throw
                // IllegalStateException.
                if(itemTileOverLayHolderView.getParent() != null ) {
                    ((ViewGroup)itemTileOverLayHolderView.getParent()).removeView(itemTileOverLayHolderView);
                }
                ((RelativeLayout)view.findViewById(ViewIds.image_container)).addView(itemTileOverLayHolderView);

                TextView textView = (TextView) itemTileOverLayHolderView.findViewById(ViewIds.title);
                // Prefers the full title and falls back to the short title when there is no full
                // title. The label is left unchanged when the airing has no program details.
                if(programDetails != null) {
                    textView.setText(
                            programDetails.getFullTitle() == null ? programDetails.getTitle() : programDetails.getFullTitle()
                    );
                }

                // Receives the same bundle; its "category" entry is passed on to
                // ListingUtils.setChannelLabel.
                openTileAction(airing, holder, view, bundle);
            }

            // Installed for every registered overlay, small or not, and bound to this tile's
            // position and airing.
            itemTileOverLayHolderView.setOnClickListener(new ChannelTileClickListener(this, position, programDetails, airing));
        }
    }

    /**
     * Message handler created with a reference to this adapter.
     */
    Handler handler = new TileMessageHandler(ProgramTileAdapter.this);

    /**
     * Streaming constructor without a streaming list. It builds through the main constructor with
     * no reminder source, then copies the group's launch and promo fields. streamingPrograms and
     * ribbonTitle stay null here.
     */
    public ProgramTileAdapter(Context context, ProgramGroup programGroup, int sourceContextId, String tabId, String tabName, int tabOrder, int row, boolean hasHeader) {
        this(context, programGroup, sourceContextId, tabId, tabName, tabOrder, null, row, hasHeader);
        this.isStreaming=true;
        this.directLaunch=programGroup.isDirectLaunch();
        appDownloadLink=programGroup.getAppDownloadLink();
        appName=programGroup.getAppName();
        isPromo=programGroup.isPromo();
        logoImageUrl=programGroup.getLogoImageUrl();
        ImageLoader.dumpSnapshot();
    }
    /**
     * Indexed by tile position in buildTileBundle and launchTileDetail, and serialized whole as
     * JSON into each tile bundle.
     */
    List<CWStreamingVideoProgram> streamingPrograms;

    /**
     * Same as the other streaming constructor, but it also keeps the streaming list and takes
     * ribbonTitle from the group title.
     */
    public ProgramTileAdapter(Context context, ProgramGroup programGroup, int sourceContextId, String tabId, String tabName, int tabOrder, int row, boolean hasHeader, List<CWStreamingVideoProgram> streamingPrograms) {
        this(context, programGroup, sourceContextId, tabId, tabName, tabOrder, null, row, hasHeader);
        this.isStreaming=true;
        this.directLaunch=programGroup.isDirectLaunch();
        appDownloadLink=programGroup.getAppDownloadLink();
        appName=programGroup.getAppName();
        isPromo=programGroup.isPromo();
        logoImageUrl=programGroup.getLogoImageUrl();
        this.streamingPrograms = streamingPrograms;
        ribbonTitle=programGroup.getTitle();
        ImageLoader.dumpSnapshot();

    }


    /**
     * Main constructor. It captures the group's title, id, display type and aspect ratio once, so
     * later changes to programGroup do not reach these fields.
     */
    public ProgramTileAdapter(Context context, ProgramGroup programGroup, int sourceContextId, String tabId, String tabName, int tabOrder, com.allefen.util.reminder.ReminderManager reminderSource, int row, boolean hasHeader) {
        this.context = context;
        this.sourceContextId = sourceContextId;
        this.reminderSource = reminderSource;
        this.directLaunch=false;
        this.programGroup=programGroup;
        this.title = programGroup.getTitle();
        this.groupId = programGroup.getId();
        this.row = row;
        this.displayType = programGroup.getDisplay();
        this.tabId = tabId;
        this.tabName = tabName;
        this.tabOrder = tabOrder;
        this.aspectRatio = programGroup.getAspectRatio();
        this.row = row;
        this.hasHeader = hasHeader;
        // For the reminders group, reminders are loaded at construction. loadReminders
        // dereferences reminderSource, so this group id needs the constructor that receives a
        // non-null source.
        if(groupId.equals("ManageReminders")) {
            loadReminders();
        }
        ImageLoader.dumpSnapshot();
        // The A/B test values are stored only for the "onnow" tab; the comparison ignores case.
        if ("onnow".equalsIgnoreCase(tabId) ) {
            onNowParam = AbTestManager.getTestResult("210", "1529");
            abTestCell = AbTestManager.getCell("210");
        }
    }

    /**
     * This method is called when RecyclerView needs a new RecyclerView.ViewHolder of the given type to represent an item.
     * This new RecyclerView.ViewHolder should be constructed with a new View that can represent the items of the given type.
     * You can either create a new View manually or inflate it from an XML layout file.
     * The new RecyclerView.ViewHolder will be used to display items of the adapter using onBindViewHolder(ViewHolder, int, List).
     * Since it will be re-used to display different items in the data set,
     * it is a good idea to cache references to sub views of the View to avoid unnecessary findViewById(int) calls.
     *
     * @param parent
     * @param type
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        RecyclerView.ViewHolder holder;
        View view = null;

        // Type 1 is the "more" tile, which also carries the offline container, and uses a
        // landscape layout for 16:9 ribbons. Type 2 is the list header, type 3 the show header,
        // and every other type, including 0 and -1, gets a program tile.
        if (type == 1) {
            if(AspectRatio.SIXTEEN_BY_NINE==aspectRatio) {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.more_tile_land, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.more_tile_layout, parent, false);
            }
            holder = new NoInternetViewHolder(view);
        }
        else if(type==2){
            // The header container is inflated only once and then reused, so every type-2 holder
            // wraps the same ViewGroup.
            if(headerContainer==null) {
                headerContainer = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_header_container, parent, false);

            }
            holder = new TileViewHolder(this, headerContainer);
        }else if(type==3) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.show_header, parent, false);
            holder = new HeaderViewHolder(this, view);
        }
        else {
            if(AspectRatio.SIXTEEN_BY_NINE==aspectRatio) {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.streaming_recycler_tile_view, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.recycler_tile_view, parent, false);
            }


            holder = new RecyclerTileViewHolder(view, context, isStreaming);
        }



        return holder;
    }

    /**
     * Replaces the reminders map without notifying the RecyclerView.
     */
    public void loadReminders() {
        reminders = reminderSource.getReminders();
    }

    private void attachReminderInfo(final int position, RecyclerTileViewHolder holder, final List<ReminderKey> reminderKeys) {

        // Binding runs on the main thread. The task reads the key at this position from
        // reminderKeys, so the position must be smaller than the key count.
        ThreadManager.postMain(TAG, "attach reminder info",
                new ReminderBindTask(ProgramTileAdapter.this, reminderKeys, position, holder));

    }

    /**
     * Ad loading is posted off the UI thread through AdLoadRunnable, and the outcome comes back
     * through the callback.
     */
    public void showBannerAd(final String adSlot, final AdPlacement adPlacement, final String type, final AsyncCallback<Integer> callback) {
        ThreadManager.postNonUi(TAG, "handle banner ad",
                new AdLoadRunnable(ProgramTileAdapter.this, adPlacement, adSlot, type, callback)
        );
    }

    /**
     * Page offset of the last page request. A non-forced fetch is skipped when this value already
     * equals the cache's page offset, and nothing is fetched while it is negative. Example: the
     * cache offset is 20 and fetchOffset is 0, so fetchOffset becomes 20 and the page is
     * requested; a second attach with the cache still at 20 returns early.
     */
    int fetchOffset = 0;
    /**
     * Set to true when a visible "more" tile is attached and to false when it is detached.
     */
    boolean moreTileAttached = false;


    private void attachAiringInfo(final ProgramAiring airing, final int position, final RecyclerTileViewHolder holder, final String tabId) {
        // The airing data is bound later on the main thread by TileBindRunnable.
        ThreadManager.postMain(TAG, "attach info",
                new TileBindRunnable(ProgramTileAdapter.this, airing, holder, position, tabId));

    }

    void openContentWall(Bundle bundle) {
        // The parentClazz entry is added to the caller's own bundle before it is wrapped in the
        // intent.
        Intent intent = new Intent(context, ContentWallActivity.class);
        bundle.putString("parentClazz", BaseActivity.class.getName());
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    /**
     * The local programGroup hides the field of the same name and is looked up in the cache by
     * carouselId. In the non-promo path, display type, program id, id and title come from that
     * cached group at the given position. In the promo path program id, id and title come from the
     * streaming item at that position, and the display type is this adapter's group's.
     */
    Bundle buildTileBundle(String carouselId, int position, boolean isStreamingPromo) {
        Bundle bundle = new Bundle();
        // Looks up the carousel's group in the cache, or uses null when carouselId is null.
        final ProgramGroup programGroup = carouselId == null ? null : ProgramCache.getInstance().getGroup(tabId, carouselId);
        CWStreamingVideoProgram item=null;
        // item stays null when the streaming list is missing or shorter than position.
        if (streamingPrograms != null && streamingPrograms.size() > position) {
            item = streamingPrograms.get(position);
        }

        // The tile type depends only on the adapter's streaming flag.
        bundle.putSerializable("type", isStreaming ? TabContentType.STREAMING : TabContentType.LIVETV);

        bundle.putSerializable("display_type", isStreamingPromo ? displayType : programGroup.getDisplay());

        bundle.putString("cw_videos", GsonProvider.getGson().toJson(streamingPrograms));
        // The promo path reads the program id from the streaming item. The other path reads it
        // from the cached group's airing at the same position.
        bundle.putString("programId", isStreamingPromo ? streamingPrograms.get(position).getProgramDetails().getId() : ((ProgramAiring) programGroup.getProgramAirings().get(position)).getProgram().getId());
        bundle.putString("id", isStreamingPromo ? item.getRibbonId() : programGroup.getId());
        bundle.putString("title", isStreamingPromo ? item.getRibbonTitle() : programGroup.getTitle());
        bundle.putString("tabId", this.tabId);
        bundle.putInt("position", position);
        // A seek of 0 makes playback start at the beginning.
        bundle.putInt("video_seek", 0);
        bundle.putString("tabName", tabName);
        bundle.putInt("tabOrder", tabOrder);
        bundle.putInt("row", row);
        bundle.putInt("source_context_id", sourceContextId);
        // Falls back to 16:9 when there is no group or the group has no aspect ratio.
        if(programGroup!=null && programGroup.getAspectRatio()!=null) {
            bundle.putString("aspect_ratio", programGroup.getAspectRatio().toString());
        }
        else {
            bundle.putString("aspect_ratio", AspectRatio.SIXTEEN_BY_NINE.toString());
        }
        return bundle;
    }

    private void openTileAction(ProgramAiring airing, RecyclerTileViewHolder holder, View view, Bundle bundle) {
        // Nothing happens when no control room is selected.
        if(ControlManager.instance.getCurrentRoom() != null) {
            Schedule schedule = airing.getSchedule();
            ProgramDetails programDetails = airing.getProgram();
            // Tunes only when the current room has a device of type 1 and ProntoUi reports that it
            // is not ready. context must be a FragmentActivity for that check to work.
            if( DeviceUtils.hasDeviceType(1, ControlManager.instance.getCurrentRoom()) ) {
                if(!ProntoUi.isProntoReady((android.support.v4.app.FragmentActivity)context)) {
                    String finalChannel = schedule.getChannelNumber();
                    String channelName = schedule.getCallsign() ;
                    String channelId = airing.getChannelId();
                    // The "custom_remote_shown" preference is cleared whenever it is present.
                    boolean hasCustomRemote = PreferenceManager.getDefaultSharedPreferences(context).contains("custom_remote_shown");
                    if( hasCustomRemote ) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("custom_remote_shown").apply();
                    }
                    // the alias map may be unavailable; fall back to the channel number
                    String alias=null;
                    try {
                        alias = (String) ContentRoomManager.getAliasMap().get(finalChannel);
                    }catch(Exception e){}
                    // prepareChannelChange runs before changeChannel. The channel alias, when one exists,
                    // replaces the channel number in the tune request.
                    DeviceUtils.prepareChannelChange(context);
                    DeviceUtils.changeChannel(context,
                            alias == null ? finalChannel : alias, channelId, sourceContextId);
                    // Records the channel change by callsign, then updates the tile's channel
                    // label at the holder's current adapter position.
                    DeviceUtils.trackChannelChange(sourceContextId, 0, channelName);
                    ListingUtils.setChannelLabel(context, view, airing, holder.getAdapterPosition(),
                            bundle.getString("category"), sourceContextId, title);

                    // Event 251 records the tune from this tile. Show and episode ids are null
                    // when the airing has no program details.
                    new AnalyticsEvent().setEventId(251).setContextId(sourceContextId)
                            .setShowId(programDetails == null ? null : programDetails.getParentId())
                            .setEpisodeId(programDetails == null ? null : programDetails.getId())
                            .setChannelId(schedule.getCallsign())
                            .setCarousel(title)
                            .setTabId(tabId)
                            .setName(tabName)
                            .setTabOrder(tabOrder)
                            .setCarouselId(String.valueOf(groupId))
                            .setScreen("tile view")
                            .setChannelNumber(schedule.getChannelNumber())
                            .setCarouselOrder(row)
                            .setTilePosition(holder.getAdapterPosition())
                            .send();
                    // Runs after the tune request has been sent through DeviceUtils.
                    ChannelUtils2.tuneToAiring(airing);
                }
            } else {

                // With no device of type 1 in the room, event 110 is sent and device setup is
                // opened.
                AnalyticsEvent event = new AnalyticsEvent().setEventId(110).setContextId(sourceContextId).setType("EPG");
                if(DeviceUtils.isStreamingFirst()) {
                    event.setDisplayName("STREAMINGFIRST");
                }
                event.send();
                Bundle bun = new Bundle();
                Intent intent = new Intent(context, DeviceSetupActivity.class);
                bun.putString("parentClazz", context.getClass().getName());
                bun.putInt("insightcontext", sourceContextId);
                BaseFragment2 contentFragment = FragmentNavigator.getContentFragment((android.support.v4.app.FragmentActivity) context);
                // The setup screen is started only when a content fragment exists, and receives
                // that fragment's class and an empty passback bundle. Without a content fragment,
                // only the event is sent.
                if (contentFragment != null) {
                    bun.putString("passback_clazz", contentFragment.getClass().getName());
                    Bundle passbackBundle = new Bundle();
                    bun.putBundle("passback_bundle", passbackBundle);
                    bun.putBoolean("jit_tv_setup", true);
                    intent.putExtra("bundle", bun);
                    context.startActivity(intent);
                }
            }
        }
    }


    void launchTileDetail(int position, ProgramDetails programDetails, String epId, ProgramAiring airing) {
        // Without program details the deep link is an empty string, which matches neither
        // "youtube" test.
        String deepLink = programDetails==null? "" : programDetails.getDeepLink();

        if (deepLink.contains("youtube")) {
            // For YouTube links, the version parameter extracted by DialogUtils is removed from
            // the link and epId is appended.
            String version = DialogUtils.extractVersionParam(deepLink);
            deepLink = new StringBuilder(deepLink.replace(version, "")).append(epId).toString();
        }

        boolean promoLaunched=false;
        VodOptions options = null;

        // continue-watching tiles carry their own download link and ribbon
        String downloadLink;
        // Continue-watching tiles overwrite the ribbonTitle field and this local groupId with the
        // item's own values; the adapter's groupId field keeps the ribbon's own id.
        String groupId = this.groupId;
        // Continue-watching tiles take their download link, ribbon title and ribbon id from the
        // streaming item at this position. Every other group uses the adapter's own download link.
        if (!TextUtils.isEmpty(programGroup.getId()) && programGroup.getId().equalsIgnoreCase("ContinueWatching")) {
            downloadLink = streamingPrograms.get(position).getAppDownloadLink();
            ribbonTitle = streamingPrograms.get(position).getRibbonTitle();
            groupId = streamingPrograms.get(position).getRibbonId();
        } else {
            downloadLink = appDownloadLink;
        }

        // The app name defaults to "App" when empty. The local groupId, which differs from the
        // field for continue-watching tiles, is passed on to playback.
        options = new VodOptions(TextUtils.isEmpty(this.appName) ? "App" : this.appName, deepLink, Platform.ANDROID.toString(), downloadLink, groupId);
        VodPlaybackAction playAction = new VodPlaybackAction(options, programDetails == null ? "" : programDetails.getTitle(), (android.support.v4.app.FragmentActivity) context, LayoutInflater.from(context), programDetails == null ? "" : programDetails.getId(),airing,groupId, ribbonTitle);


        // Direct-launch groups and YouTube links play at once and carry event 251.
        if (directLaunch || deepLink.contains("youtube")) {
            Logger2.debug(TAG, "directLaunch=true");
            Bundle bundle =new Bundle();
            bundle.putString("selected", programDetails == null ? "" : programDetails.getId());
            bundle.putInt("context_id",sourceContextId);
            playAction.setAnalyticsEvent(new AnalyticsEvent().setEventId(251).setContextId(sourceContextId).setTilePosition(position)
                    .setCarouselId(String.valueOf(groupId))
                    .setEpisodeId(programDetails == null ? null : programDetails.getId())
                    .setShowId(programDetails == null ? null : programDetails.getParentId()).setTabId(tabId).setName(tabName).setTabOrder(tabOrder).setCarousel(title).setCarouselOrder(row)
                    .setScreen("tile view"));
            playAction.execute();
        } else {
            promoLaunched=false;

            // A promo is shown only for promo groups whose download link yields a package name
            // that is not installed; that path sets an event without an event id and shows the
            // logo.
            if (isPromo) {
                String packageName = null;
                if(appDownloadLink != null) {
                    packageName = VodOptions.getAndroidPackageName(appDownloadLink, "Android");
                }

                if (packageName != null && !DeviceUtils.isPackageInstalled(packageName)) {
                    playAction.setAnalyticsEvent(new AnalyticsEvent().setContextId(sourceContextId).setTilePosition(position).setCarouselId(String.valueOf(groupId))
                            .setEpisodeId(programDetails == null ? null : programDetails.getId())
                            .setShowId(programDetails == null ? null : programDetails.getParentId()).setTabId(tabId).setName(tabName).setTabOrder(tabOrder).setCarousel(title).setCarouselOrder(row)
                            .setScreen("tile view"));
                    playAction.setLogoUrl(logoImageUrl);
                    playAction.showPromo();
                    promoLaunched = true;
                }
            }
            // When no promo was shown, event 252 is sent. A show card opens only when program
            // details exist, otherwise the tap does nothing further.
            if(!promoLaunched) {
                new AnalyticsEvent().setEventId(252).setContextId(sourceContextId).setCarousel(title)
                        .setCarouselId(String.valueOf(groupId))
                        .setTilePosition(position)
                        .setEpisodeId(programDetails == null ? null : programDetails.getId())
                        .setShowId(programDetails == null ? null : programDetails.getParentId())
                        .setTabId(tabId)
                        .setName(tabName)
                        .setTabOrder(tabOrder)
                        .setCarouselOrder(row)
                        .setScreen("tile view")
                        .send();
                if(programDetails != null)
                    ListingUtils.openShowCard(programDetails.getId(), programDetails.getId(), false, null,null, isStreaming,groupId, ribbonTitle);
            }
        }
    }

    /**
     * RecyclerView.ViewHolder calls this method to rebind a new item (determined by position) to an existing View while RecyclerView manages the hierarchy.
     * <p/>
     * During Adapter.onBindViewHolder, the Adapter should adjust the contents of the View to reflect the item at the given position.
     *
     * @param holder   the {@link com.allefen.ui.model.RecyclerTileViewHolder} from onCreateViewHolder
     * @param position the position of the item to display
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                RecyclerTileViewHolder viewHolder = (RecyclerTileViewHolder) holder;
                // Resets the tile first; the real data is bound later by the task that
                // attachAiringInfo posts to the main thread.
                viewHolder.bindEmptyListing();
                if(hasHeader) {
                   // The header occupies position 0, so the position is shifted to index airings
                   // from 0.
                   position--;
                }
                List<ProgramAiring> programAirings = ProgramCache.getInstance().getAirings(tabId,groupId);
                if(programAirings!=null) {
                    ProgramAiring airing=null;
                    // Positions beyond the cached airings map into contentItems. Example: with a
                    // header and 5 airings, position 7 becomes 6 and selects content item 1.
                    if(contentItems!=null && position>=programAirings.size()) {
                        int ciPos=position-programAirings.size();
                        airing = contentItems.get(ciPos).getProgramAiring();
                    }
                    else  {
                        airing = programAirings.get(position);
                    }
                    if (airing != null) {
                        attachAiringInfo(airing, position, viewHolder, tabId);
                    }
                }
                else if (groupId.equals("ManageReminders") ) {
                    if(reminders != null && reminders.size() > 0) {
                        List<ReminderKey> rKeys = new ArrayList<>();
                        rKeys.addAll(reminders.keySet());
                        attachReminderInfo(position, viewHolder, rKeys);
                    }
                }

                break;
            case 1:
                Logger2.debug(TAG, "more tile attachhed ");
                NoInternetViewHolder noInternetViewHolder = (NoInternetViewHolder) holder;
                // While offline, the "more" tile shows the offline container and retries on tap.
                // Online, the container is hidden, and onViewAttachedToWindow uses that hidden
                // state to start a page fetch.
                if(PeelCloud.isOffline()) {
                    noInternetViewHolder.noInternetContainer.setVisibility(View.VISIBLE);
                    noInternetViewHolder. itemView.setOnClickListener(new OfflineRetryClickListener(ProgramTileAdapter.this, noInternetViewHolder));
                }
                else {
                    noInternetViewHolder.noInternetContainer.setVisibility(View.GONE);
                }
                break;
            case 3: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                List<ProgramAiring> groupAirings = ProgramCache.getInstance().getAirings(tabId,groupId);
                if(groupAirings!=null) {
                    // The header shows the localized date of the content item at position - size -
                    // 1. Example: with 5 airings, position 6 reads content item 0.
                    headerViewHolder.header.setText(DateFormatter.LOCALIZED_FORMAT.get().format(new Date(contentItems.get(position - groupAirings.size() - 1).getTime())));
                }
                break;
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * View types: 0 program tile, 1 "more" tile, 2 list header, 3 show header
     * (or the content item's own type), -1 when there is no data.
     */
    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and positions 1..size are airing tiles. Anything
        // later takes the content item's own type at position - size - 1, and the slot after the
        // content items is the "more" tile. Without a header, positions from size onward are the
        // "more" tile. The same rule applies to reminders. With neither airings nor reminders, -1
        // is returned.
        int viewType=0;

        List<ProgramAiring> programAirings = ProgramCache.getInstance().getAirings(tabId,groupId);

        if(hasHeader) {
            if(position==0) {
                return 2;
            }
            if(programAirings!=null && position<=programAirings.size()) {
                return viewType;
            }
            if(contentItems!=null && position-programAirings.size()-1<contentItems.size()) {
                return contentItems.get(position-programAirings.size()-1).getViewType();
            }
        }
        // Reached without a header, or with a header beyond the content items. Example: without a
        // header and with 10 airings, positions 0-9 are tiles and position 10 is the "more" tile.
        if(programAirings!=null) {
            if(hasHeader) {
                if(position>programAirings.size()) {
                    viewType =1;
                }
            }
            else {
                if(position>=programAirings.size()) {
                    viewType =1;
                }
            }
        }
        else if(reminders!=null) {
            if(hasHeader) {
                if(position>reminders.size()) {
                    viewType =1;
                }
            }
            else {
                if(position>=reminders.size()) {
                    viewType =1;
                }
            }
        }
        else {
            // With neither airings nor reminders, -1 falls through to the program-tile branch of
            // onCreateViewHolder and gets no binding.
            viewType = -1;
        }

        return viewType;
    }

    /**
     * Adds one leading position, so every index calculation in this class subtracts 1 when it is
     * set.
     */
    boolean hasHeader=false;
    /**
     * Inflated on the first type-2 request and shared after that.
     */
    ViewGroup headerContainer=null;

    @Override
    public int getItemCount() {
        // Counting has side effects: YouTube groups without a page token are dismissed, and a
        // short ribbon triggers reloadAirings and its callback each time the RecyclerView asks for
        // the count.
        List<ProgramAiring> programAirings = ProgramCache.getInstance().getAirings(tabId,groupId);
        int count = 0;
        // Reminders are counted only when there are no cached airings.
        if(programAirings!=null) {
            count = programAirings.size();
            if(contentItems!=null) {
                count+=contentItems.size();
            }
        }
        else if(reminders != null && reminders.size() > 0){
            count = reminders.size();
        }
        if(hasHeader) {
            count++;
        }
        // without a YouTube page token there is nothing more to page in
        if(groupId.equalsIgnoreCase("YouTubeHistory") || groupId.equalsIgnoreCase("YouTubeRecommended")) {
            if(groupId.equalsIgnoreCase("YouTubeHistory") && TextUtils.isEmpty(YouTubeClient.playlistPageToken)) {
                ProgramCache.getInstance().dismissGroup(tabId, groupId);
            }
            else if(groupId.equalsIgnoreCase("YouTubeRecommended") && TextUtils.isEmpty(YouTubeClient.activitiesPageToken)) {
                ProgramCache.getInstance().dismissGroup(tabId, groupId);
            }
        }

        // For ribbons that page, more than 3 items adds one slot for the "more" tile. Otherwise
        // the group is dismissed and reloaded. Example: a header and 10 airings give 11, then 12.
        // The header counts toward the threshold.
        if(ProgramCache.getInstance().isNotDismissed(tabId,groupId) && !groupId.equalsIgnoreCase("RecentlyWatchedChannels") && !groupId.equalsIgnoreCase("ManageReminders") && !groupId.equalsIgnoreCase("ContinueWatching") ) {
            if (count > 3) {
                count += 1;
            } else {
                reloadAirings();
            }
        }
        return count;
    }

    //fetch each programDetail and if there are showTitleIds...
    public void fetchProgramDetail(int position) {
        List<ProgramAiring> programAirings = ProgramCache.getInstance().getAirings(tabId,groupId);
        // Streaming ribbons never request details here. The header position has no airing.
        if(!isStreaming && programAirings!=null) {
            if(hasHeader && position == 0) {
                return;
            }
            int index = position;
            if(hasHeader) {
                index-=1;
            }
            ProgramAiring airing=null;
            // Only with a header do positions beyond the airings read from contentItems, and the
            // index is then relative to contentItems.
            if(hasHeader && contentItems!=null && programAirings.size()<=index) {
                index-=programAirings.size();
                airing = contentItems.get(index).getProgramAiring();
            }
            else {
                airing=programAirings.get(index);
            }
            // Checking and adding the index under one lock means concurrent calls cannot enqueue
            // the same index twice.
            synchronized (this) {
                if (!requestedPositions.contains(index)) {
                    // A request is made only when the program has no program type.
                    // ProgramTileDetailsCallback receives the adjusted index, the airing and the
                    // raw adapter position.
                    if (airing != null && airing.getProgram() != null && airing.getProgram().getProgramType() == null) {
                        requestedPositions.add(index);
                        PeelCloud.getProgramInfoResourceClient().getProgramDetail(airing.getProgram().getId())
                                .enqueue(new ProgramTileDetailsCallback(this, index, airing, position));
                    }
                }
            }
        }
    }

    public void setTileListener(OnValueSelectedListener tileListener) {
        this.tileListener = tileListener;
    }

    /**
     * Notified with the group id when a small overlay is bound to a tile.
     */
    private OnValueSelectedListener tileListener;

    private boolean isPromo=false;

    /**
     * pauseAds, resumeAds and destroyAds do nothing while this is null.
     */
    com.allefen.ads.AdWaterfallLoader adController;

    public void pauseAds() {
        if (adController != null) {
            adController.pauseAd();
        }
    }

    public void resumeAds() {
        if(adController != null)
            adController.resumeAd();
    }

    public void destroyAds() {
        if(adController != null)
            adController.stopAd();
    }

    private String appDownloadLink, appName;
    String ribbonTitle;
    private String logoImageUrl;

    private String onNowParam;
    private AbTestCell abTestCell;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The "more" tile triggers a non-forced page fetch when it scrolls into view while online.
        // fetchMoreLiveTiles and fetchMoreStreamingTiles ignore repeats for the same page offset.
        super.onViewAttachedToWindow(holder);
        if(holder instanceof NoInternetViewHolder && ((NoInternetViewHolder) holder).noInternetContainer.getVisibility()==View.GONE) {
            fetchMoreTiles(false);
            moreTileAttached=true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only a detach of the online "more" tile clears the flag.
        if(holder instanceof NoInternetViewHolder && ((NoInternetViewHolder) holder).noInternetContainer.getVisibility()==View.GONE) {
            moreTileAttached=false;
        }
    }

    /**
     * With force set to true, the offset check is skipped and the current fetchOffset is requested
     * again.
     */
    public void fetchMoreTiles(boolean force) {
        if(isStreaming) {
            fetchMoreStreamingTiles(force);
        }
        else {
            fetchMoreLiveTiles(force);
        }
    }

    /**
     * call paged RibbonResourceClient
     */
    final void fetchMoreLiveTiles(boolean force) {
        // A forced call keeps fetchOffset unchanged, while a non-forced call first takes the
        // cache's page offset.
        if (!force && (fetchOffset == ProgramCache.getInstance().getPageOffset(tabId, groupId))) {
            return;
        } else if (!force) {
            fetchOffset = ProgramCache.getInstance().getPageOffset(tabId, groupId);
        }
        if (fetchOffset >= 0) {
            // The current time, truncated to the half hour in the default time zone, is formatted
            // for the request; for example 10:47 becomes 10:30.
            String now = UtcDateTypeAdapter.format(DateUtils.truncateToHalfHour(new Date()), false, TimeZone.getDefault());
            String roomId = ContentRoomManager.getCurrentRoomId();
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(roomId);
            // No request is made when the room has no library or the library has no id.
            if (library != null) {
                String libraryId = library.getId();
                if (libraryId != null) {

                    // The lineup filter is null when there is no user.
                    String filterId = ContentRoomManager.getUser() == null ? null : ContentRoomManager.getUser().getLineupFilterId(roomId);
                    Logger2.debug(TAG, ".fetchMoreLiveTiles() using filterId=" + filterId);
                    PeelCloud.getRibbonResourceClient()
                            .getLiveProgramAiringByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE), groupId, ContentRoomManager.getSavedUserId(), libraryId, filterId, now, false, fetchOffset)
                            .enqueue(new ProgramAiringsCallback(this, libraryId));
                }
            }
        }
    }
    /**
     * Dismisses the group in the cache, then lets the owner rebuild the ribbon through the
     * callback.
     */
    public void reloadAirings() {
        ProgramCache.getInstance().dismissGroup(tabId, groupId);
        if(callbacks!=null) {
            callbacks.invoke();
        }
    }

    final void fetchMoreStreamingTiles(boolean force) {
        if (!force && (fetchOffset == ProgramCache.getInstance().getPageOffset(tabId, groupId))) {
            return;
        } else if (!force) {
            fetchOffset = ProgramCache.getInstance().getPageOffset(tabId, groupId);
        }
        if (fetchOffset >= 0) {
            final List<ProgramAiring> airings = ProgramCache.getInstance().getAirings(tabId,groupId);
            // The two YouTube groups page on a background task that starts from the current
            // airings. Continue-watching never pages, and every other group uses the streaming
            // ribbon client.
            if(groupId.equalsIgnoreCase("YouTubeHistory") || groupId.equalsIgnoreCase("YouTubeRecommended")) {
                ThreadManager.submitTask(TAG, "history more fetching ", new YouTubeAiringsRunnable(ProgramTileAdapter.this, airings));
            }
            else {
                if(!groupId.equalsIgnoreCase("ContinueWatching")) {
                    PeelCloud.getRibbonResourceClient()
                            .getStreamingRibbonByIndex(Settings2.get(AppSettings.COUNTRY_ISO_CODE), groupId, ContentRoomManager.getSavedUserId(), true, fetchOffset)
                            .enqueue(new MoreTilesCallback(this));
                }
            }
        }
    }
}
