/*
 * Feeds a vertical RecyclerView with a tab's content ribbons, whose groups live in ProgramCache
 * under tabId as a position-to-group map. Each ribbon takes two rows (header, tile list), or three
 * when streaming (header, inline video, tile list). An optional top slot and header row come
 * first, a pencil ad row follows every getRibbonsInBetween() ribbons, and loading, edit-lineup or
 * login rows may follow the last ribbon. getItemViewType and onBindViewHolder decide every row
 * from the shared position arithmetic (getPositionForRibbon, getRibbonIndex, isRibbonHeader,
 * isAdPosition, getRibbonEnd), so these methods must agree. Most data changes are posted to the
 * main thread as tasks. As a ProgramLookup it also gives players the URL and details of the n-th
 * video in a ribbon, and asks for more tiles near the end.
 */
package com.allefen.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allefen.ads.AdWaterfallLoader;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.client.Channel;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.listing.PencilAdManager;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.ui.model.FeedState;
import com.allefen.ui.showdetail.AiringUtils;
import com.allefen.ui.showdetail.InlineVideoPlayer;
import com.allefen.ui.showdetail.ProgramLookup;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;
import com.allefen.util.reminder.ReminderManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class RibbonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnValueSelectedListener, ProgramLookup{


    /**
     * When true, one row before the ribbons (after the top slot, if there is one) is an inline
     * video row of view type 6, and every position calculation shifts by one.
     */
    private boolean hasHeaderRow = false;
    /**
     * Position 0 holds the shared headerContainer as view type 0; the constructor clears this flag
     * when ads are disabled.
     */
    boolean hasTopSlot = true;
    boolean streaming = false; // special UI flags for streaming content library

    // if true, one extra row is counted after the ribbon list
    boolean hasFooterRow = false;
    boolean loginFooterVisible = false;

    /**
     * When true, a pencil ad row follows every getRibbonsInBetween() ribbons; the position helpers
     * add or strip these rows only while it is set.
     */
    private boolean interleaved = true;
    /**
     * Selects the pencil ad preloading branch in onBindViewHolder: 1 requests every ad row, 2
     * requests the next one, 3 requests the ad two rows after a header.
     */
    private int testVersion = 0;
    PencilAdManager pencilAdsLoader;
    /**
     * Adapter positions whose tile adapters get no position callbacks and are not stored in
     * adaptersByGroupId; see isCacheable.
     */
    List<Integer> skippedPositions;
    RibbonListener pagerListener;

    static final String TAG = RibbonAdapter.class.getName();

    final Context context;
    final int sourceId;
    final int layoutMode;
    private final ReminderManager eventTracker;

    final String tabId, tabName;

    boolean bannerShown = false;
    ViewGroup headerContainer = null;

    /**
     * One recycled-view pool per tile view type, taken from the first ribbon list created for that
     * type and shared by all later ones, so tiles recycle across ribbons.
     */
    final Map<Integer, RecyclerView.RecycledViewPool> viewPools = new ConcurrentHashMap<>();

    /**
     * Inline video players keyed by the adapter position that onBindViewHolder stores in each
     * holder's key_name tag; onViewDetachedFromWindow uses that tag to release them.
     */
    public final Map<Integer, InlineVideoPlayer> playerHandlers = new ConcurrentHashMap<>();

    /**
     * Tile adapters of bound ribbons, keyed by group id; getLabel uses them to load more tiles.
     */
    public final Map<String, ProgramTileAdapter> adaptersByGroupId = new ConcurrentHashMap<>();

    /**
     * Saved horizontal scroll state keyed by adapter position; a tile row bound at a position
     * found here restores that state before its next draw.
     */
    final Map<Integer, Parcelable> scrollStates = new ConcurrentHashMap<>();

    /**
     * Scroll listeners added to each tile list at its last bind, removed at the next bind.
     */
    private final Map<RecyclerView, RecyclerView.OnScrollListener[]> boundScrollListeners = new WeakHashMap<>();

    boolean spotlightLoaded = false;
    List<CWStreamingVideoProgram> streamingPrograms = null;

    boolean expanded;
    private boolean showEditBanner = true;
    public boolean offlineShown = false;
    private String selectedId;
    /**
     * Set when a banner ad is requested before headerContainer exists; the first top-slot view
     * creation then sends the request.
     */
    private boolean bannerAdPending = false;
    AdWaterfallLoader adController;
    ViewClickCallback ribbonListener;
    android.support.v4.app.FragmentManager fragmentManager;


    public RibbonAdapter(Context context, int sourceId,
                         ReminderManager eventTracker, boolean isStreaming, String tabId,
                         String tabName, int layoutMode, int testVersion, android.support.v4.app.FragmentManager fragmentManager) {
        this.context = context;
        this.sourceId = sourceId;
        this.eventTracker = eventTracker;
        this.streaming = isStreaming;
        this.tabId = tabId;
        this.tabName = tabName;
        this.layoutMode = layoutMode;
        this.testVersion = testVersion;
        this.fragmentManager = fragmentManager;


        skippedPositions = new ArrayList<>();
        pencilAdsLoader = new PencilAdManager(context, "carousel", tabId, 127, testVersion);

        // With ads disabled there is neither a top slot nor interleaved ad rows, so adapter
        // positions map straight onto ribbon rows.
        if (DeviceUtils.isAdsDisabled()) {
            interleaved = false;
            hasTopSlot = false;
        }
    }

    @Override
    public boolean isAiringNow(int itemPosition) {
        // Answers from the pager listener's visibility check; false while no listener is set.
        return pagerListener != null ? pagerListener.isVisibleAt(itemPosition) : false;
    }

    @Override
    public String getLabel(int ribbon, int video) {
        // Resolves the ribbon position to a group id, then reads the group by that id from the
        // tab's cache.
        ProgramGroup pGroupByPosition = ProgramCache.getInstance().getGroupAt(tabId, ribbon);
        ProgramGroup pGroup = ProgramCache.getInstance().getGroup(tabId, pGroupByPosition.getId());
        // Look-ahead: when the requested video is within two of the last loaded airing, the
        // ribbon's cached tile adapter is asked for more. With 10 airings, video 8 triggers it (8
        // + 2 >= 10) and video 7 does not.
        if (ProgramCache.getInstance().isNotDismissed(tabId, pGroup.getId()) && video + 2 >= pGroup.getProgramAirings().size()) {

            ProgramTileAdapter adapter = adaptersByGroupId.get(pGroup.getId());
            if (adapter != null)
                adapter.fetchMoreTiles(false);
        }
        // Past the last airing there is nothing to play, so the caller gets
        // IndexOutOfBoundsException at the end of the ribbon.
        if (video < pGroup.getProgramAirings().size()) {
            return AiringUtils.getPlayUrl(pGroup, video);
        } else {
            throw new IndexOutOfBoundsException("No more videos to be played.");
        }
    }

    @Override
    public ProgramDetails getProgramDetails(int ribbon, int video) {
        ProgramGroup pGroupByPosition = ProgramCache.getInstance().getGroupAt(tabId, ribbon);
        ProgramGroup pGroup = ProgramCache.getInstance().getGroup(tabId, pGroupByPosition.getId());
        // Same look-ahead as getLabel, but here it loads the next page through pagerListener.
        if (pGroup != null && ProgramCache.getInstance().isNotDismissed(tabId, pGroup.getId()) && video + 2 >= pGroup.getProgramAirings().size() && pagerListener != null) {
            pagerListener.setSelected(false);
        }
        if (video < pGroup.getProgramAirings().size()) {
            return AiringUtils.getProgramDetails(pGroup, video);
        } else {
            throw new IndexOutOfBoundsException("No more videos to be played.");
        }
    }





    public void setPagerListener(RibbonListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    /**
     * Adapter position of a ribbon's header row: the rows of the earlier ribbons, plus one ad row
     * per full block of getRibbonsInBetween() ribbons, plus the top slot and header row. Example,
     * not streaming, 3 ribbons between ads, top slot only: ribbon 4 gives 2*4 + 4/3 + 1 = 10. A
     * negative ribbon adds no ribbon rows, so it gives the same position as ribbon 0.
     */
    public int getPositionForRibbon(int ribbon) {
        int position = 0;
        if (ribbon >= 0) {
            position = (streaming ? 3 : 2) * ribbon;
            if (interleaved) {
                position += ribbon / pencilAdsLoader.getRibbonsInBetween();
            }
        }

        if (hasTopSlot) {
            position += 1;
        }

        if (hasHeaderRow) {
            position += 1;
        }

        return position;
    }

    /**
     * Get the ribbon index that corresponds to an item view adapter position.
     * Header, top slot and ad rows are not part of the ribbon list.
     *
     * @param position
     * @return The ribbon row index that corresponds to the provided adapter position, 0 if position is a header or ad row
     */
    public int getRibbonIndex(int position) {
        // The pre-decrements strip the header row and then the top slot, so position becomes
        // relative to the first ribbon row.
        if (hasHeaderRow && --position < 0) {
            return 0;
        }

        if (hasTopSlot && --position < 0) {
            return 0;
        }

        // divide by page row count to separate out ad row
        if (interleaved) {
            // Each block holds the rows of getRibbonsInBetween() ribbons plus their trailing ad
            // row, and subtracting position / rowsPerBlock removes the ad rows above. Example, 2
            // rows per ribbon and 3 ribbons between ads: the block is 7 rows, and adapter position
            // 10 with a top slot becomes 9, then 9 - 9/7 = 8, so ribbon 8/2 = 4, matching
            // getPositionForRibbon(4).
            int rowsPerBlock = pencilAdsLoader.getRibbonsInBetween() * (streaming ? 3 : 2) + 1;
            position -= position / rowsPerBlock;
            if (position < 0) {
                // this is ads row
                return 0;
            }
        }

        return position / (streaming ? 3 : 2);
    }

    /**
     * Determine if the view at the given adapter position is the header for a ribbon row.
     *
     * @param position
     * @return true if position corresponds to a ribbon row header, false otherwise
     */
    public boolean isRibbonHeader(int position) {
        if (hasHeaderRow && --position < 0)
            return false;

        if (hasTopSlot && --position < 0)
            return false;

        int rowsOnPage = (streaming ? 3 : 2);

            if (interleaved) {
                int ribbonsToSkip = pencilAdsLoader.getRibbonsInBetween();
                // isAdRow is true on the first row of each block, which is a ribbon header, and
                // that row skips the ad test below. With a 7-row block: relative row 6 gives
                // adRowIndex 0, stays 6, and 6 % 6 == 0, so it is the ad. Relative row 7 sets
                // isAdRow, becomes 6 and is the header of ribbon 3.
                boolean isAdRow = position % (ribbonsToSkip * rowsOnPage + 1) == 0;
                int adRowIndex = position / (ribbonsToSkip * rowsOnPage + 1);

                position -= adRowIndex;
                if (position < 0)
                    // this is ads row
                    return false;

                if (!isAdRow && position % (ribbonsToSkip * (streaming ? 3 : 2)) == 0)
                    // this is ad banner
                    return false;
            }

        // Within a ribbon, the header is the first of its 2 or 3 rows.
        return position % (streaming ? 3 : 2) == 0;
    }

    /**
     * Number of the ad row a position belongs to, taken from the ribbon index. With 3 ribbons
     * between ads, ribbons 3 to 5 give 1, so the first ad row has index 1; PencilAdManager
     * receives this index. Without interleaving it is always 0.
     */
    public int getAdRowIndex(int position) {
        if (!interleaved) {
            return 0;
        }

        int index = getRibbonIndex(position);
        return index / pencilAdsLoader.getRibbonsInBetween();
    }

    /**
     * Determine if the view at the given adapter position is a pencil ad row.
     */
    public boolean isAdPosition(int position, int ribbonCount) {
        if (ribbonCount <= 0)
            return  false;

        // An ad row after the last ribbon is not shown until another ribbon follows it, because
        // positions at or past getRibbonEnd are rejected here.
        if (position >= getRibbonEnd(ribbonCount))
            return false;

        if (hasHeaderRow && --position < 0)
            return false;

        if (hasTopSlot && --position < 0)
            return false;

        if (interleaved) {
            int rowsOnPage = (streaming ? 3 : 2);
            int ribbonsToSkip = pencilAdsLoader.getRibbonsInBetween();
            // Same block arithmetic as isRibbonHeader: once earlier ad rows are removed, a row is
            // an ad when it lands on a multiple of the block's ribbon rows and is not the first
            // row of a block.
            boolean isAdRow = position % (ribbonsToSkip * rowsOnPage + 1) == 0;

            position -= position / (ribbonsToSkip * rowsOnPage + 1);
            if (position >= 0 && !isAdRow) {
                return position % (ribbonsToSkip * (streaming ? 3 : 2)) == 0;
            }
        }

        return false;
    }

    /**
     * First adapter position after the last ribbon's rows, where footer rows start. Example, 3
     * non-streaming ribbons, 3 between ads, top slot: getPositionForRibbon(2) = 5, plus 2 gives 7.
     * With no ribbons it is only the top slot and header offset.
     */
    public int getRibbonEnd(int ribbonCount) {
        if (ribbonCount > 0) {
            // posOffset = 2 for normal ribbon, 3 for streaming ribbon
            return getPositionForRibbon(ribbonCount - 1) + (streaming ? 3 : 2);
        } else {
            return getPositionForRibbon(-1);
        }
    }

    public Map<Integer, ProgramGroup>  getRibbonGroups(){
        return ProgramCache.getInstance().getGroupsByPosition(tabId);
    }

    public synchronized void addRibbon(int index, ProgramGroup group) {
        addRibbon(index, group, false);
    }

    /**
     * The insertion runs later as a main-thread task, so the group is not yet in the cache when
     * this returns; the streaming parameter hides the field of the same name.
     */
    public synchronized void addRibbon(final int index, final ProgramGroup group, final boolean streaming) {
        ThreadManager.postMain(TAG, "add ribbon data",
        new ProgramGroupUpdateTask(this, index, group, streaming));
    }

    /**
     * Rebuilds the position map with the group inserted. Entries visited before the index-th keep
     * their keys, the index-th and later ones move up by one, and the new group is stored under
     * key itr and registered in the cache. index may equal size, which appends.
     */
    void insertRibbonGroup(Map<Integer,ProgramGroup> map, int index, Integer itr, ProgramGroup group) {
        if (index < 0 || index > map.size())
            throw new IndexOutOfBoundsException("index " + index + " must be greater than zero and less than size of the map");

         ConcurrentHashMap<Integer,ProgramGroup> newMap = new ConcurrentHashMap<Integer,ProgramGroup>();
        if (index==0) {
            ProgramCache.getInstance().putGroup(tabId, group, true);
            newMap.put(itr, group);
            for (Map.Entry<Integer,ProgramGroup> entry: map.entrySet()) {
                    newMap.put((entry.getKey()+1), entry.getValue());
            }

        } else if(index==map.size()) {
                newMap.putAll(map);
                newMap.put(itr,group);
                ProgramCache.getInstance().putGroup(tabId, group, true);

        } else {
            int initIndex = 0;
            for (Map.Entry<Integer,ProgramGroup> entry: map.entrySet()) {
                if (initIndex<index) {
                    newMap.put(entry.getKey(), entry.getValue());
                } else if(initIndex==index) {
                    newMap.put(itr,group);
                    ProgramCache.getInstance().putGroup(tabId, group, true);
                    newMap.put((entry.getKey()+1), entry.getValue());
                } else if (initIndex>index) {
                    newMap.put((entry.getKey()+1), entry.getValue());
                }
                initIndex++;
            }
        }
        // The map is refilled in place rather than replaced, so other references to this same map
        // see the new keys.
        map.clear();
        map.putAll(newMap);
        newMap.clear();
    }

    /**
     * Check to see if a change in the ribbon count would change which adapter row an ad needs to be added at.
     */
    private boolean isRibbonShifted(int ribbonCount) {
        // Compares the ad row index of the last ribbon row with ribbonCount ribbons against
        // ribbonCount - 1 ribbons. Example, 3 between ads, 2 rows each, top slot: 4 ribbons end at
        // 10, and row 9 is ribbon 3, ad index 1. 3 ribbons end at 7, and row 6 is ribbon 2, ad
        // index 0. So dropping the fourth ribbon also drops an ad row.
        int currentAdRow = getAdRowIndex(getRibbonEnd(ribbonCount) - 1);
        int previousAdRow = getAdRowIndex(getRibbonEnd(ribbonCount - 1) - 1);
        return previousAdRow < currentAdRow;
    }

    public void removeRibbon(int index, String groupId) {
        int adapterPosition = getPositionForRibbon(index);
        Map<Integer,ProgramGroup> groupMap = ProgramCache.getInstance().getGroupsByPosition(tabId);
        // A missing map or an index past the last ribbon removes and notifies nothing.
        if (groupMap == null || groupMap.size() <= index)
            return;

        // ribbonCount is the count before removal, as isRibbonShifted expects.
        int ribbonCount = groupMap.size();
        // remove but don't notify yet
        shiftRibbonsAfterRemoval(groupMap,index, groupId);

        // When the removal also changes the number of ad rows, one range removal cannot cover both
        // the ribbon's rows and the vanished ad row, so ad spacing is reloaded and the whole list
        // rebound. Otherwise only the ribbon's own 2 or 3 rows are removed.
        if (isRibbonShifted(ribbonCount)) {
            if (pencilAdsLoader != null) {
                pencilAdsLoader.loadRibbonsInBetween();
            }
            notifyDataSetChanged();
        } else {
            notifyItemRangeRemoved(adapterPosition, streaming ? 3 : 2);
        }
    }

    /**
     * Mirror of insertRibbonGroup: the index-th visited entry is dropped and its state removed,
     * later entries move down by one key, the group is then removed from the cache by groupId, and
     * the map is refilled in place.
     */
    private void shiftRibbonsAfterRemoval(Map<Integer,ProgramGroup> map, int index, String groupId) {
        if (index < 0 || index > map.size())
            throw new IndexOutOfBoundsException("index " + index + " must be greater than zero and less than size of the map");

        ConcurrentHashMap<Integer,ProgramGroup> newMap = new ConcurrentHashMap<Integer,ProgramGroup>();
        int initIndex = 0;
        for (Map.Entry<Integer,ProgramGroup> entry: map.entrySet()) {
            if (initIndex<index) {
                newMap.put(entry.getKey(), entry.getValue());
            }
            else if(initIndex==index) {
                ProgramCache.getInstance().removeGroupState(tabId, entry.getValue());
            }
            else if (initIndex>index) {
                newMap.put((entry.getKey()-1), entry.getValue());
            }
            initIndex++;
        }
        ProgramCache.getInstance().removeGroup(tabId, groupId);
        map.clear();
        map.putAll(newMap);
        newMap.clear();
    }
    /**
     * Set all ribbon data for this tab.
     *
     */
    public void setRibbonData(List<ProgramGroup> newGroups) {
        ThreadManager.postMain(TAG, "set ribbon data",
        new AddGroupsTask(this, newGroups));
    }
    /**
     * Add new ribbon rows to the end of the ribbon list
     * @param newGroups
     * @return Number of added groups.
     */
    public synchronized int appendRibbonData(List<ProgramGroup> newGroups) {
        // The rows end here before any group is added; the new ribbons' rows (and any ad row
        // between them) go after it.
        int ribbonsBefore = ProgramCache.getInstance().getGroupsByPosition(tabId).size();
        int firstNewPosition = getRibbonEnd(ribbonsBefore);
        int addedRibbons = 0;
        for (ProgramGroup group : newGroups) {
            // Groups already in the map (by equals) are skipped, so a repeated page does not
            // duplicate ribbons.
            if (!ProgramCache.getInstance().getGroupsByPosition(tabId).values().contains(group)) {
                ++addedRibbons;
                ProgramCache.getInstance().putGroup(tabId, group, false);
            }
        }

        // Example, 3 ribbons, 3 between ads, 2 rows each, top slot, one new group: the range runs
        // from 7 to getRibbonEnd(4) = 10, three rows. These are the ad row that is now exposed
        // plus the new header and tile rows. When nothing is added the range is empty.
        notifyItemRangeInserted(firstNewPosition, getRibbonEnd(ribbonsBefore + addedRibbons) - firstNewPosition);

        return addedRibbons;
    }

    public void addEditChannelView() {
        ThreadManager.postMain(TAG, "add edit channel view", new FlagSetTask(this));
    }

    /**
     * Shows or hides the loading row after the ribbons; the caller notifies the change.
     */
    public void setLoading(boolean loading) {
        hasFooterRow = loading;
    }

    /** The load ended: the end row goes, on the main thread, before the page's rows come in. */
    public void stopLoading() {
        ThreadManager.postMain(TAG, "stop loading", new FooterRemoveTask(this));
    }

    public void setLoginFooterVisible(boolean visible) {
        loginFooterVisible = visible;
    }

    public boolean getLoginFooterVisible() {
        return loginFooterVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        RibbonViewHolder ribbonViewHolder;

        // View type numbers are shared with getItemViewType; a new row kind needs a number there
        // and a branch here.
        if (viewType == 2) { // ribbon header
            viewHolder = new PromoViewHolder(this, streaming ? inflater.inflate(LayoutResources.ribbon_header_view_streaming, parent, false) :
                    inflater.inflate(LayoutResources.ribbon_header_view, parent, false));
        } else if (viewType == 0) { // top slot
            // The top slot reuses one container for the adapter's lifetime, so banner content
            // placed in it survives rebinding; it is inflated with the adapter's own context.
            if (headerContainer == null) {
                headerContainer = (ViewGroup) LayoutInflater.from(context).inflate(LayoutResources.list_header_container, parent, false);
            }

            // A banner requested before the container existed is sent now that it does.
            if (bannerAdPending) {
                bannerAdPending = false;
                handleBannerAd();
            }

            viewHolder = new BasicViewHolder(this, headerContainer);
        }
        else if (viewType == 8) { // pencil ad
            viewHolder =  new PlaceholderViewHolder(this,inflater.inflate(LayoutResources.fb_pencil_ad_container, parent, false));
        } else if (viewType == 1) { // spotlight
            viewHolder =  new SpotlightViewHolder(this, inflater.inflate(LayoutResources.spotlight_tile_view, parent, false));
        } else if (viewType == 5) { // edit lineup banner
            viewHolder = new EditLineupViewHolder(this, inflater.inflate(LayoutResources.edit_channel_banner, parent, false));
        } else if (viewType == 6) { // inline video
            viewHolder =  new VideoViewHolder(this, inflater.inflate(LayoutResources.peel_tv_container, parent, false));
        } else if (viewType == 7) { // login footer
            viewHolder =  new LoginViewHolder(this, inflater.inflate(LayoutResources.streaming_login_footer, parent, false));
        } else if (viewType == 9) { // loading

            viewHolder = new LoadingViewHolder(this, inflater.inflate(LayoutResources.pager_loader, parent, false));
        } else {
            // Every other type, 3 and 4 included, gets a horizontal tile list; type 4 uses
            // RibbonItemViewHolder, with the streaming layout when streaming.
            if (viewType == 4) { // 16:9 tiles
                if (streaming) {
                    ribbonViewHolder =  new RibbonItemViewHolder(this, inflater.inflate(LayoutResources.ribbon_streaming, parent, false));
                } else {
                    ribbonViewHolder = new RibbonItemViewHolder(this, inflater.inflate(LayoutResources.ribbon, parent, false));
                }
            } else {
                ribbonViewHolder = new RibbonViewHolder(this, inflater.inflate(LayoutResources.ribbon, parent, false));
            }

            // initialize recycler view layout
            RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            ((LinearLayoutManager)layoutManager).setRecycleChildrenOnDetach(true);

            ribbonViewHolder.recyclerView.setItemViewCacheSize(5);

            // The first list of each view type gives its pool to viewPools, and later lists of
            // that type adopt it.
            if (viewPools.containsKey(viewType)) {
                ribbonViewHolder.recyclerView.setRecycledViewPool(viewPools.get(viewType));
            } else {
                viewPools.put(viewType, ribbonViewHolder.recyclerView.getRecycledViewPool());
            }

            ribbonViewHolder.recyclerView.setLayoutManager(layoutManager);
            viewHolder = ribbonViewHolder;
        }

        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // stop pencil ads
        boolean isPencilAdView = holder instanceof PlaceholderViewHolder;
        if(isPencilAdView && pencilAdsLoader != null) {

            Logger2.debug(TAG,  holder.toString()+ " recycled!!! + isPencilAdView: "+isPencilAdView);
            try {

                // The tag holds the ad row index set when the ad row was bound. A missing or
                // non-numeric tag throws, which is only logged, and that ad is then not paused.
                Long pencilAdIndex = Long.parseLong(((PlaceholderViewHolder)holder).itemView.getTag().toString());
                pencilAdsLoader.pauseAd(pencilAdIndex);
            }catch (Exception ex){
                Logger2.error(TAG, TAG, ex);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        int ribbonIndex = 0;
        ProgramGroup item = null;
        // Only ribbon-backed rows (spotlight, header, tiles, inline video) resolve their ribbon
        // index and group; for the other rows item stays null.
        if ((viewType != 0) && (viewType != 5)
                && (viewType != 7) && (viewType != 8) && (viewType != 9)) {
            ribbonIndex = getRibbonIndex(position);
            item = ProgramCache.getInstance().getGroupAt(tabId, ribbonIndex);
        }

        switch (viewType) {
            case 1: { // spotlight
                final SpotlightViewHolder spotlightViewholder = (SpotlightViewHolder) holder;

                // The spotlight page loads only while spotlightLoaded is false, but the click and
                // touch listeners are attached on every bind.
                if (!spotlightLoaded)
                    spotlightViewholder.webView.loadUrl(item.getSpotlightUrl());
                String url = item.getShowCardUrl();
                final String showId = item.getShowId();
                final String programId = item.getId();
                spotlightViewholder.transparentLayout.setOnClickListener(new LiveTileClickListener(this, programId, spotlightViewholder, showId, position, url));
                spotlightViewholder.webView.setOnTouchListener(new TouchBlockListener(this));

                break;
            }
            case 2: // ribbon header
                PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
                if(item == null){
                    Logger2.debug(TAG, "item is null :: position "+position+ " count :: "+getItemCount()+ " tabid :: "+tabId + " room name :: "+ContentRoomManager.getCurrentRoom().getName());
                }
                promoViewHolder.title.setText(item.getTitle());

                promoViewHolder.promoImage.setVisibility(View.GONE);
                loadShowMoreImage(promoViewHolder.promoImage, context, item, position);

                // Only outside streaming, and only for the first ribbon header (position 0 without
                // a top slot, 1 with one), is bannerShown reported to the pager listener.
                if (!streaming && ((!hasTopSlot && position == 0) || (hasTopSlot && position == 1)) && pagerListener != null) {
                    pagerListener.setLoading(bannerShown);
                }

                if (testVersion == 3) {
                    // Test version 3 looks two rows past a header, at the row after its tile list,
                    // and preloads that ad when the row is an ad row.
                    if (isAdPosition(position + 2, ProgramCache.getInstance().getGroupsByPosition(tabId).size())) {
                        int adRowIndex = getAdRowIndex(position + 2);
                        Logger2.debug(TAG, "preloadPencilAdsTestVersion 3");
                        pencilAdsLoader.getNativeAdContainer(adRowIndex);
                    }
                }

                break;
            case 3: // regular tiles
            case 4: // 16:9 tiles
                // Both tile types bind the same way; the cast picks RibbonItemViewHolder for 16:9
                // rows.
                RibbonViewHolder ribbonHolder = (viewType == 3) ? (RibbonViewHolder) holder : (RibbonItemViewHolder) holder;
                // A scroll offset saved for this position is restored just before the list's next
                // draw, after the adapter set below has been laid out.
                if (scrollStates.containsKey(ribbonHolder.getAdapterPosition())) {
                    ribbonHolder.recyclerView.getViewTreeObserver().addOnPreDrawListener(new RestoreStateOnPreDraw(this, ribbonHolder, item));
                }

                ProgramTileAdapter adapter;
                // A fresh tile adapter is made on every bind and receives the 1-based ribbon
                // number. Only the non-streaming adapter gets the reminder tracker and this
                // adapter as tile listener; the streaming one gets streamingPrograms.
                if (!streaming) {
                    adapter = new ProgramTileAdapter(context, item, sourceId, tabId, tabName, layoutMode, eventTracker, ++ribbonIndex, false);
                    adapter.setTileListener(this);

                } else {
                    adapter = new ProgramTileAdapter(context, item, sourceId, tabId, tabName, layoutMode, ribbonIndex+1, false,streamingPrograms);
                }

                // Positions in skippedPositions get no position callbacks and stay out of
                // adaptersByGroupId, so getLabel cannot page them.
                if (isCacheable(position)) {
                    adapter.setCallbacks(new PositionAddCallback(this, position));

                    adaptersByGroupId.put(item.getId(), adapter);
                }
                // With change animations off, notifyItemChanged on a tile, such as
                // refreshVisibleItems sends, redraws it without a cross-fade.
                RecyclerView.ItemAnimator animator = ribbonHolder.recyclerView.getItemAnimator();
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }

                ribbonHolder.recyclerView.setAdapter(adapter);

                RecyclerView.OnScrollListener stateListener = new ScrollStateListener(this);
                RecyclerView.OnScrollListener ribbonScrollListener = new SavingRibbonScrollListener(this, ribbonHolder,item);
                // Listeners from this list's previous bind are removed first, so a recycled list
                // never keeps scroll listeners for an older ribbon.
                replaceScrollListeners(ribbonHolder.recyclerView, stateListener, ribbonScrollListener);

                ribbonHolder.recyclerView.addOnScrollListener(stateListener);

                // The state listener is attached before the refresh task is posted, and the saving
                // listener after it.
                refreshRibbonAdapter(ribbonHolder.recyclerView, item);

                ribbonHolder.recyclerView.addOnScrollListener(ribbonScrollListener);
                break;
            case 5: // edit lineup banner
                final EditLineupViewHolder editLineupHolder;
                String mso="";
                List<Channel> lineup=null;
                editLineupHolder = (EditLineupViewHolder) holder;
                int lineUpSize = 0;
                // The text comes from the current room's library. With all channels enabled it is
                // the full-lineup text; otherwise it is formatted with the lineup size, the mso
                // value and the enabled count. With no library or lineup, the title keeps whatever
                // it held.
                LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
                if(library != null) {
                    mso = library.getMso();
                    lineup = library.getLineup();
                    lineUpSize = (lineup != null) ? DeviceUtils.countEnabledChannels(lineup) : 0;
                }
                if (lineup != null && lineUpSize == lineup.size()) {
                    editLineupHolder.title.setText(this.context.getString(StringIds.edit_lineup_popup_desc_full));
                }else if (lineup!=null) {
                    String description = this.context.getString(StringIds.edit_lineup_popup_desc, lineup.size(), mso, lineUpSize);
                    editLineupHolder.title.setText(description);
                }

                //replace the existing string with new string
                editLineupHolder.editButton.setText(this.context.getString(StringIds.header_edit_channel_lineup));

                break;
            case 6: // inline video
                final VideoViewHolder videoHolder = (VideoViewHolder) holder;

                Logger2.debug(TAG, "inline: postition of tile :: "+position);

                videoHolder.root.setVisibility(View.VISIBLE);

                ribbonIndex = getRibbonIndex(position+1);
                videoHolder.root.setId(position + 100);
                videoHolder.root.setTag(ViewIds.inline_player_container, item);
                // Any app_icon child is removed before the row is filled.
                View v = videoHolder.root.findViewById(ViewIds.app_icon);
                if (v != null) {
                    videoHolder.root.removeView(v);
                }
                FeedState state = FeedStateCache.getInstance().getFeedState(item.getId());
                videoHolder.thumbnail.setOnClickListener(null);


                // The feed state's tile position picks which airing the row shows; when that index
                // is past the loaded airings, the title, duration and image keep their previous
                // values.
                if (item.getProgramAirings() != null && item.getProgramAirings().size() > state.getTilePosition()) {
                    ProgramDetails program = item.getProgramAirings().get(state.getTilePosition()).getProgram();
                    if (program != null) {
                        videoHolder.title.setText(program.getTitle());
                        String durationString = program.getDuration();
                        if (!TextUtils.isEmpty(durationString)) {
                            // Keeps what follows the first colon, so "01:02:03" shows as "02:03";
                            // a string without a colon is shown whole.
                            String mmss = durationString.substring(durationString.indexOf(":") + 1);
                            videoHolder.duration.setText(mmss);
                        } else {
                            videoHolder.duration.setText("");
                        }
                        ImageLoader.getPicasso(context).load(program.getImage()).fit().into(videoHolder.thumbnail);
                    }
                }

                break;
            case 7: // login footer
                LoginViewHolder loginHolder = (LoginViewHolder) holder;
                loginHolder.footer.setVisibility(loginFooterVisible ? View.VISIBLE : View.GONE);

                break;

            case 8: { // pencil ad
                final PlaceholderViewHolder example1Vh = (PlaceholderViewHolder) holder;
                // The ad row index keys the native ad container in PencilAdManager, and it is
                // stored in the row's tag so that onViewRecycled can pause the ad.
                long index = getAdRowIndex(position);
                ((LinearLayout)((PlaceholderViewHolder) holder).itemView).removeAllViews();
                Logger2.debug(TAG, "preloadPencilAdsTestVersion 0: 8");
                LinearLayout container = pencilAdsLoader.getNativeAdContainer(index);

                example1Vh.itemView.setTag(index);


                // A view can have only one parent, so the container is detached from the row that
                // last showed it before being added here.
                ViewGroup parentViewGroup = (ViewGroup) container.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeAllViews();
                }

                ((LinearLayout)example1Vh.itemView).addView(container);
                // Test version 1 requests every ad row up to the last one the current ribbons
                // allow, indexes 1 through adRowIndex. Test version 2 requests only the next row's
                // ad, when that row exists.
                if (testVersion == 1) {
                    int adRowIndex = getAdRowIndex(getRibbonEnd(ProgramCache.getInstance().getGroupCount(tabId)) - 1);
                    // Call all ads before in single row
                    for (int i = 0; i < adRowIndex; i++) {
                        Logger2.debug(TAG, "preloadPencilAdsTestVersion 1");
                        container = pencilAdsLoader.getNativeAdContainer(i + 1);
                    }
                } else if (testVersion == 2) {
                    int adRowIndex = getAdRowIndex(getRibbonEnd(ProgramCache.getInstance().getGroupCount(tabId)) - 1);

                    if (index + 1 <= adRowIndex) {
                        Logger2.debug(TAG, "preloadPencilAdsTestVersion 2");
                        container = pencilAdsLoader.getNativeAdContainer((index + 1));
                    }
                }

                break;
            }

            case 9: // loading
                LoadingViewHolder vh = (LoadingViewHolder) holder;
                // While offline, the no-internet view is shown and the row becomes a retry button;
                // while online, the row shows only the loader.
                if (PeelCloud.isOffline()) {
                    vh.noInternetContainer.setVisibility(View.VISIBLE);
                    vh.itemView.setOnClickListener(new RibbonOfflineRetryClickListener(this, vh));
                } else {
                    vh.noInternetContainer.setVisibility(View.GONE);
                }
                break;
        }

        // onViewDetachedFromWindow reads this position tag back to find the row's player in
        // playerHandlers.
        holder.itemView.setTag(ViewIds.key_name, position);
    }

    private boolean isCacheable(int position) {
        return !skippedPositions.contains(position);
    }

    /**
     * Records the listeners as this list's current set and removes the set from the list's
     * previous bind. The map holds lists weakly, so an entry goes once its list is garbage
     * collected.
     */
    private void replaceScrollListeners(RecyclerView recyclerView, RecyclerView.OnScrollListener... listeners) {
        RecyclerView.OnScrollListener[] previous = boundScrollListeners.put(recyclerView, listeners);
        if (previous != null) {
            for (RecyclerView.OnScrollListener listener : previous) {
                recyclerView.removeOnScrollListener(listener);
            }
        }
    }

    private void loadShowMoreImage(final ImageView promoImage, final Context context, final ProgramGroup item, final int position) {
        // The view-all image is bound in a later main-thread task; onBindViewHolder hides it
        // first.
        ThreadManager.postMain(TAG, "show more image",
        new ViewAllButtonBinder(this, item, promoImage, position, context));
    }

    void refreshRibbonAdapter(final RecyclerView recyclerView, final ProgramGroup group) {
        // Posting to the list runs the reminder load later on the UI thread, after the bind has
        // finished.
        recyclerView.post(new ReminderLoadTask(this, group, recyclerView));
    }

    /**
     * Set the carousel ad controller
     */
    public void setAdController(AdWaterfallLoader adController) {
        this.adController = adController;
        // Empties the top-slot container and its parent, so content from the previous controller
        // is not shown again.
        if (headerContainer != null) {
            ViewGroup viewGroup = (ViewGroup) headerContainer.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            headerContainer.removeAllViews();
        }
    }

    /**
     * Refresh the visible tiles of view type 0 in the given ribbon.
     */
    void refreshVisibleItems(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;
        ProgramTileAdapter adapter = (ProgramTileAdapter)recyclerView.getAdapter();
        if (adapter == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The range is inclusive; rows of other types, and rows not laid out, are skipped.
        for (; first <= last; ++first) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(first);
            if (viewHolder == null || viewHolder.getItemViewType() != 0)
                continue;

            adapter.notifyItemChanged(first);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets -1 while the tab has no groups.
        if (position == -1
                || ProgramCache.getInstance().getGroupsByPosition(tabId) == null
                || ProgramCache.getInstance().getGroupCount(tabId) == 0)
            return -1;

        // Fixed rows come first: the top slot at 0, then the header row as an inline video (type
        // 6) at 1, or at 0 without a top slot.
        if (this.hasTopSlot) {
            if (position == 0) {
                return 0;
            } else if (position == 1 && hasHeaderRow) {
                return 6;
            }
        } else {
            if (position == 0 && hasHeaderRow) {
                return 6;
            }
        }

        int ribbonCount = ProgramCache.getInstance().getGroupCount(tabId);
        int endPosition = getRibbonEnd(ribbonCount);

        // The position right after the ribbons is the footer. When showEditBanner is false it is
        // edit-lineup (5) outside streaming or login (7) in streaming; when it is true it is the
        // loading row (9). getItemCount decides whether that position exists at all.
        if (ProgramCache.getInstance().getGroupsByPosition(tabId) != null
                && position == endPosition && !this.streaming) {
            return (!showEditBanner) ? 5 : 9;
        } else if(ProgramCache.getInstance().getGroupsByPosition(tabId) != null
                && position == endPosition && this.streaming) {
            return (!showEditBanner) ? 7 : 9;
        } else if (isRibbonHeader(position)) {
            return 2;
        } else if (isStreamingSpotlight(position)) {
            return 6;
        } else if (isAdPosition(position, ribbonCount)) {
            return 8;
        } else {
            int ribbonIndex = getRibbonIndex(position);
            Map<Integer,ProgramGroup> groupsList = ProgramCache.getInstance().getGroupsByPosition(tabId);
            if (groupsList != null && groupsList.size() > ribbonIndex) {
                // A group whose id is SpotLight, in any case, becomes a spotlight row only outside
                // streaming and in layoutMode 1; other groups pick 16:9 or regular tiles by aspect
                // ratio.
                if (groupsList != null && groupsList.get(ribbonIndex) != null && groupsList.get(ribbonIndex).getId().equalsIgnoreCase("SpotLight") && !streaming && layoutMode == 1) {
                    return 1;
                }
                return (groupsList != null && groupsList.get(ribbonIndex) != null && groupsList.get(ribbonIndex).getAspectRatio() == AspectRatio.SIXTEEN_BY_NINE) ? 4 : 3;
            }
        }
        // Positions past the ribbon map fall back to -1.
        return -1;
    }

    private boolean isStreamingSpotlight(int position) {
        if (!streaming)
            return false;

        if (hasHeaderRow && --position < 0)
            return false;

        if (hasTopSlot && --position < 0)
            return false;

        if (interleaved) {
            int rowsOnPage = (streaming ? 3 : 2);
            final int ribbonsToSkip = pencilAdsLoader.getRibbonsInBetween();
            final boolean isAdRow = position % (ribbonsToSkip * rowsOnPage + 1) == 0;

            position -= position / (ribbonsToSkip * rowsOnPage + 1);
            if (position >= 0) {
                if (!isAdRow && position % (ribbonsToSkip * (streaming ? 3 : 2)) == 0)
                    // this is ad banner
                    return false;
            } else {
                // this is ads row
                return false;
            }
        }
        // After ad rows are removed, the middle row of each 3-row streaming ribbon (remainder 1)
        // is the inline video row. For example, relative row 4 is ribbon 1's video row.
        return position % 3 == 1;
    }

    // include ribbon header, item, and ad
    @Override
    public int getItemCount() {

        // Ribbon and ad rows up to getRibbonEnd, one more for the loading row when it is set, and
        // in streaming one more for the login or edit footer. Outside streaming the edit footer
        // adds no count of its own.
        int count = getRibbonEnd(ProgramCache.getInstance().getGroupCount(tabId));
        if (hasFooterRow) {
            ++count;
        }
        if ((loginFooterVisible || showEditBanner) && streaming) {
            ++count;
        }
        return count;
    }


    public void clearData() {
        ThreadManager.postMain(TAG, "clear data", new ClearAdapterTask(this));
    }

    public void loadPeelTv(ViewGroup container, int position) {
        ThreadManager.postMainDelayed(TAG, "load peel tv",
        new DetailViewCreateTask(this, container, position), 100L);
    }

    public void pausePlayers() {
        // Stops playback but keeps every player registered, unlike releasePlayers.
        for (Iterator<Integer> itr = playerHandlers.keySet().iterator(); itr.hasNext();) {
            Integer index = itr.next();

            Logger2.debug(TAG, "Pause player "+index);
            InlineVideoPlayer inlineVideoPlayer = playerHandlers.get(index);
            if(inlineVideoPlayer != null){
                inlineVideoPlayer.stopPlayback();
            } else {
                Logger2.debug(TAG, "handler is null");
            }
        }
    }

    public void setStreamingPrograms(List<CWStreamingVideoProgram> streamingPrograms) {

        this.streamingPrograms = streamingPrograms;
    }

    public int indexOfGroup(String showId) {
        // Looks up keys 0 to size - 1 and compares ids ignoring case. The last match wins, and the
        // result is -1 when nothing matches or there is no map.
        Map<Integer,ProgramGroup> map = ProgramCache.getInstance().getGroupsByPosition(tabId);
        int index = -1;
        if (map != null) {
            for (int i=0;i<map.size();i++) {
                if (map.get(i).getId().equalsIgnoreCase(showId))
                    index = i;
            }
        }

        return index;
    }

    /**
     * The flag stays set until a top-slot container exists; onCreateViewHolder sends the request
     * when it creates one.
     */
    public void requestBannerAd() {
        bannerAdPending = true;
        //we bind handler to headerContainer that has not been populated yet
        if (headerContainer != null) {
            // Send pending ad request
            bannerAdPending = false;
            handleBannerAd();

        }
    }

    private void handleBannerAd() {
        // Banner loading runs off the UI thread.
        ThreadManager.postNonUi(TAG, "handle banner ad",new TopPicksLoadTask(this));
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public void onValueSelected(String item) {
        selectedId = item;
    }

    public void removeViews() {
        ThreadManager.postMain(TAG, "remove views", new ClearContainerTask(this));
    }

    public void clearScrollStates() {
        scrollStates.clear();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setShowEditBanner(boolean showEditBanner) {
        this.showEditBanner = showEditBanner;
    }

    public void releasePlayers() {
        // Removes every player, then clears players, skipped positions and cached tile adapters,
        // so getLabel cannot page earlier ribbons until they are bound again.
        for (Iterator<Integer> itr = playerHandlers.keySet().iterator(); itr.hasNext();) {
            Integer index = itr.next();
            playerHandlers.get(index).removePlayer();
        }

        playerHandlers.clear();
        skippedPositions.clear();
        adaptersByGroupId.clear();
    }

    public void stopAllPlayers() {
        for (Iterator<Integer> itr = playerHandlers.keySet().iterator(); itr.hasNext();) {
            Integer index = itr.next();
            playerHandlers.get(index).stopPlayback();
        }

    }

    public void setRibbonListener(ViewClickCallback ribbonListener){
        this.ribbonListener = ribbonListener;
    }

    public void clearSelectedId() {
        selectedId = null;
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            // When the loading row comes into view while online, it calls setSelected(false), the
            // same pagerListener call getProgramDetails makes near the end of a ribbon, and sets
            // offlineShown.
            if (vh.noInternetContainer.getVisibility() == View.GONE) {
                if (pagerListener != null) {
                    pagerListener.setSelected(false);
                    offlineShown = true;
                }
            }
        }else if(holder instanceof  VideoViewHolder){
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        Integer tag = (Integer) holder.itemView.getTag(ViewIds.key_name);

        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            if (vh.noInternetContainer.getVisibility() == View.GONE) {
                // offlineShown is cleared only when the row leaves while online, matching how it
                // was set.
                offlineShown = false;
            }
        }else if(holder instanceof  VideoViewHolder){
            // A detached inline video row releases its player and forgets the ribbon's tile
            // adapter, but only while the ribbon's group is still in the map; otherwise the player
            // stays registered.
            InlineVideoPlayer inlineVideoPlayer = playerHandlers.get(tag);
            if (inlineVideoPlayer == null)
                return;
            Map<Integer,ProgramGroup> groupsByPosition = ProgramCache.getInstance().getGroupsByPosition(tabId);
            if (groupsByPosition != null) {
                ProgramGroup item = groupsByPosition.get(getRibbonIndex(tag));
                if (item != null) {
                    adaptersByGroupId.remove(item.getId());
                    inlineVideoPlayer.removePlayer();
                    playerHandlers.remove(tag);
                }
            }
        }
    }

}
