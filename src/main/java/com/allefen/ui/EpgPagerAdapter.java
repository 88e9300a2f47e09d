package com.allefen.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.ui.listing.ScrollPositionManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.ViewTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * A pager adapter for the EPG schedule. This is essentially a multiplexer
 * that holds one ProgramGuideAdapter for each page of the view pager.
 *
 */
public class EpgPagerAdapter extends PagerAdapter {

    final static String TAG = EpgPagerAdapter.class.getName();
    final Context context;
    String tabId;
    String tabName;
    int tabNumber;
    /**
     * One start time per page; getCount follows this list's size.
     */
    private List<Long> startTimes = new ArrayList<>();
    // Each page in the view pager has its own RecycleView contained by its own
    // page view
    private ArrayList<View> pageViews = new ArrayList<>();
    private LayoutInflater inflater;
    private ScrollPositionManager scrollManager;
    private ChannelClickListener cellFactory;
    /**
     * The page whose list is attached to the scroll manager.
     */
    private int currentPage = 0;
    // The schedule cache holds a list of schedules for each time slot
    Map<Date, List<ProviderSchedule>> scheduleCache;
    // The pending requests cache holds a list of all adapters which requested
    // schedules for the given time slot that have not yet returned.
    Map<Date, List<ProgramGuideAdapter>> pendingRequests;
    private List<Channel> channels;
    LiveLibrary library;
    /**
     * Row range handed to loadProgramDetails. Details are not loaded while endIndex is 0 or less.
     */
    private int startIndex;
    private int endIndex;
    ViewTracker visibilityTracker;
    private ChannelLongClickListener channelListener;
    int tabOrder;

    public EpgPagerAdapter(Context context, LayoutInflater inflater, ScrollPositionManager scrollManager, ChannelClickListener cellFactory, ChannelLongClickListener channelListener) {

        this.inflater = inflater;
        this.scrollManager = scrollManager;
        this.context = context;
        this.cellFactory = cellFactory;
        this.channelListener = channelListener;

        scheduleCache = new HashMap<>();
        pendingRequests = new HashMap<>();
    }

    /**
     * option is the tab number passed on when visible tiles are reported; id, title and order are
     * tagged onto each tile.
     */
    public void setTabInfo(int option, String id, String title, int order) {
        this.tabNumber = option;
        this.tabId = id;
        this.tabName = title;
        this.tabOrder = order;
    }

    public void setStartIndex(int startIndex) {

        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {

        this.endIndex = endIndex;
    }

    public List<Channel> getChannels() {

        return channels;
    }

    /**
     *
     * @param position - the newly selected page index
     */
    public void selectPage(int position) {

        // Positions past the known page views are ignored and leave currentPage unchanged.
        if (position < pageViews.size()) {

            View currentView = pageViews.get(position);
            if (currentView != null) {

                // detach the page's list
                if (scrollManager != null) {

                    scrollManager.detachRecyclerView((RecyclerView) currentView.findViewById(ViewIds.epg_list));
                }
                // set the new position
                currentPage = position;
                // attach the current page

                View newView = pageViews.get(position);
                if (newView != null && scrollManager != null) {

                    scrollManager.attachRecyclerView((RecyclerView) newView.findViewById(ViewIds.epg_list));
                }
            }
        }
    }

    /**
     * Sets the recyclerViews's data set for this pager.
     * @param startTimes Specifies the values shown in the page indicator. Each value
     * represents the start time for the page at the same index
     */
    public void setData(List<Long> startTimes) {
Logger2.debug(TAG, "....inside adapter setData");
        // Start times are always replaced. Pages are refreshed only when the current room has a
        // library with a lineup.
        this.startTimes = startTimes;

        if (ContentRoomManager.getCurrentRoomId() != null) {

            library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
            if (library != null) {
                List<Channel> schedules = library.getLineup();
                if (schedules != null) {
                    channels = schedules;
                    // refresh the pages with the new lineup
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return startTimes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, since instantiateItem returns the view itself.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are always recreated when the data set changes
        return POSITION_NONE;
    }

    public List<View> getPageViews() {
        return pageViews;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        RecyclerView recyclerView;
        View layout;
        // A kept view is reused as is, with no new adapter and no new schedule load.
        if (pageViews.size() > position) {
            // use the existing view
            layout = pageViews.get(position);
            if (layout != null) {
                if (position == currentPage && scrollManager!= null) {
                    // attach the current page
                    scrollManager.attachRecyclerView((RecyclerView) layout.findViewById(ViewIds.epg_list));
                }
                return layout;
            }
        }
        // there are no empty placeholders in the list - make them
        while (pageViews.size() <= position) {

            // Pads with nulls so the set call below has a slot. With size 1 and position 3, nulls
            // are added at 1, 2 and 3.
            pageViews.add(null);
        }

        // The page layout's root must be a RelativeLayout.
        layout = (RelativeLayout) inflater.inflate(LayoutResources.epg_sub_page, collection, false);
        recyclerView = (RecyclerView) layout.findViewById(ViewIds.epg_list);

        if (scrollManager != null) {

            scrollManager.attachRecyclerView(recyclerView);
        }

        // initialize the recycler view's adapter
        if (startTimes != null && position < startTimes.size()) {
            // The adapter takes the lineup as it is at creation time.
            ProgramGuideAdapter adapter = new ProgramGuideAdapter(startTimes.get(position), channels, context, cellFactory, channelListener);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(lm);
            recyclerView.setAdapter(adapter);

            // pre fetch schedules if not cached
            loadSchedules(startTimes.get(position), adapter);
        }

        pageViews.set(position, layout);
        collection.addView(layout);

        return layout;
    }

    /**
     * Finds the program airing on the given source at the start time of the first page.
     *
     * @param sourceId the source to look up
     * @return the program id, or null if no cached schedule matches
     */
    public String findProgramId(String sourceId) {

        if (startTimes != null && startTimes.size() > 0) {
            // Only the first page's start time is used.
            Date startDate = new Date(startTimes.get(0));
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            c.clear(Calendar.MINUTE);
            List<ProviderSchedule> scheduleList = scheduleCache.get(c.getTime());

            if (scheduleList != null && scheduleList.size() > 0) {

                for (ProviderSchedule ps: scheduleList) {
                    Date start = com.allefen.common.DateUtils.parseDate(ps.getTimeSlot().getStartTime());
                    Date end = com.allefen.common.DateUtils.parseDate(ps.getTimeSlot().getEndTime());
                    // Both ends are inclusive, so a program ending exactly at the start time can
                    // match. The first match in list order wins.
                    if (sourceId.equals(ps.getSourceId()) &&
                        (startDate.equals(start) || startDate.after(start)) &&
                        (startDate.before(end) || startDate.equals(end))) {

                        return ps.getProgramId();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {

        //  make sure to cancel any ongoing tasks
        Future initTask = (Future) ((View) view).getTag();
        if (initTask != null && !initTask.isDone()) {

            initTask.cancel(true);
        }

        // The slot is nulled rather than removed so the other pages keep their indexes.
        pageViews.set(position, null);
        collection.removeView((View) view);

        if (scrollManager != null) {

            scrollManager.detachRecyclerView((RecyclerView) ((View) view).findViewById(ViewIds.epg_list));
        }
    }

    /**
     * Delivers the schedules for the hour containing the given time to the adapter,
     * fetching them if they are not cached yet.
     */
    private void loadSchedules(final long time, final ProgramGuideAdapter adapter) {

        // always check the cache for any prefetched schedules
        Calendar c = Calendar.getInstance();
        // Keys are hour starts; e.g. 10:47:30 becomes 10:00:00.
        c.setTimeInMillis(time);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        if (!scheduleCache.containsKey(c.getTime())) {
            // set a place holder in the cache to indicate that a request for this time slot has been made
            scheduleCache.put(c.getTime(), new ArrayList<ProviderSchedule>());
            if (pendingRequests.get(c.getTime()) == null) {
                pendingRequests.put(c.getTime(), new ArrayList<ProgramGuideAdapter>());
            }
            pendingRequests.get(c.getTime()).add(adapter);
            // The task keeps this Calendar and uses it as the cache key when the result arrives.
            ThreadManager.submitTask(TAG, "epg library.get()", new ScheduleFetchTask(this, c));
        } else if (scheduleCache.get(c.getTime()) != null && scheduleCache.get(c.getTime()).size() == 0 && pendingRequests.containsKey(c.getTime())) {
            // if provider schedules are empty and the request is still pending then just add this adapter to the pending request
            pendingRequests.get(c.getTime()).add(adapter);
        } else if (scheduleCache.get(c.getTime())!=null && scheduleCache.get(c.getTime()).size() > 0) {
            // as schedules have already been fetched for this time slot, just deliver them
            deliverSchedules(scheduleCache.get(c.getTime()), adapter);
        }
    }

    /**
     * Deliver cached schedule information to a single program guide.
     *
     * This method will throw away any provider schedules if the source is not
     * in the channels list
     */
    synchronized void deliverSchedules(List<ProviderSchedule> providerSchedules, ProgramGuideAdapter adapter) {

        // The list is filtered in place, so a cached list loses sources missing from the lineup
        // for every later delivery. Nothing is delivered while channels is null.
        if (providerSchedules != null && providerSchedules.size() != 0 && channels != null) {
            Iterator<ProviderSchedule> pIt = providerSchedules.iterator();
            while (pIt.hasNext()) {
                ProviderSchedule p = pIt.next();
                boolean sourceFound = false;
                for (Channel c: channels) {
                    if (p.getSourceId().equals(c.getSourceId())) {
                        sourceFound = true;
                        break;
                    }
                }

                if (!sourceFound) {
                    pIt.remove();
                }
            }
            adapter.setSchedules(providerSchedules);

            // Details are loaded only once a positive end index has been set.
            if (endIndex > 0) {
                adapter.loadProgramDetails(startIndex, endIndex);
            }
        }
    }

    /**
     * Schedules a delayed update to all visible tiles in the RecyclerView
     *
     * @param rv The RecyclerView whose tiles will be updated
     * @param forceEpgRefresh Passed on to the view tracker when reporting the tiles
     */
    public void updateTilesDelayed(RecyclerView rv, boolean forceEpgRefresh) {

        // The tiles are read one second later.
        rv.postDelayed(new VisibleTilesUpdater(this, rv, forceEpgRefresh), 1000);
    }

    /**
     * Return the page width attribute
     */
    @Override
    public float getPageWidth(int position) {
        // Tablets show two half-width pages side by side.
        return DeviceUtils.isTablet() ? .5f : 1f;
    }
}
