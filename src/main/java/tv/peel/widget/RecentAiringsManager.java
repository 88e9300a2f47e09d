/*
 * Keeps a cached list of recently watched airings and hands them out one at a time. fetchNext
 * takes the airing at index, fetches its program details and passes the airing to the listener;
 * when the list is empty it first loads the recently watched group, whose callbacks store the list
 * and call fetchNext again. A timer can refresh the list every 30 minutes through fetchAirings for
 * the static pendingChannelId.
 */
package tv.peel.widget;

import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.AspectRatio;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.json.UtcDateTypeAdapter;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.ListingUtils;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class RecentAiringsManager
{
    static final String TAG = RecentAiringsManager.class.getName();

    /**
     * Static, so every instance shares it; RefreshTimerTask reads it and ProgramGroupCallback
     * clears it.
     */
    static String pendingChannelId = null;

    /**
     * Listener that timer-driven refreshes report to; BaseWidget sets it in its constructor.
     */
    AsyncCallback<ProgramAiring> listener;

    List<ProgramAiring> airings = new ArrayList<ProgramAiring>();
    ProgramGroup group = null;
    int index = 0;

    private Timer timer;
    private TimerTask refreshTask;

    public RecentAiringsManager() {}

    public void fetchNext(final AsyncCallback<ProgramAiring> listener)
    {
        if(airings.size() > 0)
        {
            // Wraps around. Example: with 3 airings and index 3, index resets to 0, airings[0] is
            // fetched and index becomes 1.
            if(index > airings.size() - 1)
            {
                resetIndex();
            }

            fetchProgramDetail(airings.get(index++), listener);
        }
        else
        {
            // An empty list starts a group load, and its callbacks call fetchNext again once
            // airings exist.
            fetchRecentGroup(listener);
        }
    }

    public boolean isActive()
    {
        return airings != null && airings.size() > 0;
    }

    public boolean hasSingleAiring()
    {
        return airings != null && airings.size() == 1;
    }

    private void fetchRecentGroup(AsyncCallback listener)
    {
        // Any pending refresh timer is cancelled before a new group replaces the old one.
        cancelRefresh();

        final AsyncCallback<List<ProgramAiring>> callback = new GroupAiringsCallback(RecentAiringsManager.this, listener);

        group = new ProgramGroup("RecentlyWatchedChannels", "Recently Watched Channels", null, -1, false, null, null, null, false, AspectRatio.THREE_BY_FOUR);
        ListingUtils.loadRecentlyWatched(group, new ProgramGroupCallback(RecentAiringsManager.this, callback));
    }

    private void fetchProgramDetail(final ProgramAiring airing, final AsyncCallback<ProgramAiring> listener)
    {
        // The airing must carry a program. The request runs asynchronously, and its result arrives
        // in ProgramDetailCallback.
        final Call<ProgramDetails> responseCall = PeelCloud.getProgramInfoResourceClient().getProgramDetail(airing.getProgram().getId());
        responseCall.enqueue(new ProgramDetailCallback(RecentAiringsManager.this, listener, airing));
    }

    public void fetchRecent(final AsyncCallback listener)
    {
        fetchRecentGroup(listener);
    }

    public void cancelRefresh()
    {
        // Acts only when both timer and task exist; both are then set to null because a cancelled
        // Timer cannot be rescheduled.
        if (timer != null && refreshTask != null)
        {
            Logger2.debug(TAG, "### Refresh timer cancelled in widget");

            timer.cancel();

            refreshTask.cancel();

            refreshTask = null;
            timer = null;
        }
    }

    public void scheduleRefresh()
    {
        if (pendingChannelId != null && group == null)
        {
            if (this.timer != null)
            {
                cancelRefresh();
            }

            this.timer = new Timer();
            this.refreshTask = new RefreshTimerTask(RecentAiringsManager.this);

            Logger2.debug(TAG, "### Widget Refresh timer scheduled");

            Random rand = new Random();
            // random extra delay of up to 5 minutes
            int additionalDelay = rand.nextInt(1000 * 60 * 5);

            // The first run waits a random 0 to 299,999 ms plus the value from
            // getMinutesToNextHalfHour, then repeats every 1,800,000 ms, which is 30 minutes.
            this.timer.scheduleAtFixedRate(this.refreshTask, additionalDelay + DateFormatter.getMinutesToNextHalfHour(), 30 * 60 * 1000);
        }
    }

    public void setListener(final AsyncCallback<ProgramAiring> listener)
    {
        this.listener = listener;
    }

    final void resetIndex()
    {
        this.index = 0;
    }

    public void reset()
    {
        // The cached airings stay, so the next fetchNext restarts at the first one without
        // reloading.
        resetIndex();
        cancelRefresh();
    }

    public void fetchAirings(String channelId, AsyncCallback<List<ProgramAiring>> callback, boolean clearCache)
    {
        final String roomId = ContentRoomManager.getCurrentRoomId();

        // These early returns never call callback, so the caller gets no completion when the room,
        // channel, library or library id is missing.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(channelId))
        {
            return;
        }

        final LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(roomId);

        if (liveLibrary == null)
        {
            return;
        }

        // Listings start from the current time passed through truncateToHalfHour, formatted in the
        // default time zone.
        String beginTime = UtcDateTypeAdapter.format(DateUtils.truncateToHalfHour(new Date()), false, TimeZone.getDefault());
        String libraryId = liveLibrary.getId();
        String filterId = null;

        if (libraryId == null)
        {
            return;
        }

        if (ContentRoomManager.getUser() != null)
        {
            filterId  = ContentRoomManager.getUser().getLineupFilterId(roomId);
        }

        String userId = ContentRoomManager.getSavedUserId();

        Logger2.debug(TAG, ".fetchAirings() using filterId=" + filterId);

        final Call<RibbonResourceClient.WrapperProgramAiring> repsonseCall = PeelCloud.getRibbonResourceClient().getLiveProgramAiring(Settings2.get(AppSettings.COUNTRY_ISO_CODE), channelId, userId, libraryId, filterId, beginTime, clearCache);
        repsonseCall.enqueue(new RibbonAiringCallback(this, callback, libraryId, channelId));
    }

    List<ProgramAiring> toProgramAirings(List<Airing> airings, String channelId)
    {
        List<ProgramAiring> pAirings = new ArrayList<>();

        // A null input gives an empty list. Each Airing becomes a ProgramAiring with the given
        // channelId, its schedule, and details that hold only the id, parent id and title.
        if(airings != null)
        {
            for (Airing ribbonAiring : airings)
            {
                final ProgramDetails program = new ProgramDetails(ribbonAiring.getId(), ribbonAiring.getParentId(), null, ribbonAiring.getTitle(), null, null, null, null, null, null, null, null, null);

                pAirings.add(new ProgramAiring(channelId, ribbonAiring.getSchedule(), program));
            }
        }

        return pAirings;
    }
}
