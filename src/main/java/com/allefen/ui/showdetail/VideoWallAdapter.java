/*
 * Pages through the cached "streaming" airings of one ribbon, inflating a video card per page, or
 * an empty layout when the airing's program id is "ad". Local playback runs either in a
 * StreamingPlayerView added to the card's video container or in a YouTube fragment placed in that
 * container. Remote playback goes through a Cast RemoteMediaClient queue built from the same
 * cached airings. Native players are kept in streamingPlayers and matched to pages by the position
 * string in their view tag, while cardViews maps positions to live cards; destroyItem clears both
 * for a page. onPageSelected drives the flow: it pauses other native players, resumes the selected
 * one, or cancels earlier tasks and posts a CastPlayTask for the page one second later.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.allefen.ad.AdUnitType;
import com.allefen.ads.AdPlacement;
import com.allefen.ads.AdType;
import com.allefen.ads.AdWaterfallLoader;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.main.ContentWallActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.PlayerCallback;
import com.allefen.ui.ProgramCache;
import com.allefen.ui.StreamingPlayerView;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.util.CastHelper;
import com.allefen.util.DebugConfig;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pager adapter whose page objects are the card views themselves; page count and content always
 * come from ProgramCache, so the cache must hold the ribbon's group before pages are built.
 */
public class VideoWallAdapter extends PagerAdapter {

    /**
     * Log tag shared by every message in this adapter.
     */
    static final String TAG = VideoWallAdapter.class.getName();

    /**
     * Used for inflation, resources and starting activities; YouTube playback also requires it to
     * be a ContentWallActivity that is not finishing.
     */
    final Context context;
    private final FragmentManager fragmentManager;
    private final String ribbonId;
    /**
     * Native players currently created by startNativePlayer, each tagged with its page position as
     * a string; most methods lock on this list before walking it.
     */
    private final List<StreamingPlayerView> streamingPlayers = new ArrayList<StreamingPlayerView>();
    final PlayerCallback callback;
    /**
     * May be null from the constructor; loadAd creates one for the video-wall placement on first
     * use.
     */
    private AdWaterfallLoader adManager;
    /**
     * Last fallback in buildMediaInfo's choice of stream URL.
     */
    private final String defaultVideoUrl = "https://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/mp4/BigBuckBunny.mp4";
    /**
     * Poster used in Cast metadata and on card images whenever the program has no image.
     */
    private final String defaultImageUrl = "https://i.ytimg.com/vi/-LMDZwR0zZ4/mqdefault.jpg";

    /**
     * The single YouTube player used for all pages; releaseYouTubePlayer releases it and sets it
     * back to null.
     */
    YouTubePlayer youTubePlayer;
    /**
     * Last orientation passed to onScreenOrientationChange.
     */
    int screenOrientation;
    /**
     * True after the last orientation change was treated as landscape, which on tablets is always
     * the case.
     */
    private boolean fullScreen;
    /**
     * Position-to-card map for the pages currently instantiated; playback, resizing and visibility
     * calls do nothing for positions missing here.
     */
    private final Map<Integer, View> cardViews = new HashMap<Integer, View>();
    /**
     * Replaced on each loadRemoteMedia; updateCastPlaylist appends to this client's queue, so it
     * needs loadRemoteMedia to have run first.
     */
    RemoteMediaClient remoteMediaClient;
    /**
     * Kept so the previous listener can be removed before a new client gets one, leaving one
     * listener from this adapter per client.
     */
    private RemoteMediaClient.Listener remoteMediaListener;
    /**
     * Delayed play tasks posted by onPageSelected; each new unhandled selection cancels and clears
     * them so only the latest page's task can run.
     */
    private Set<Runnable> pendingRunnables = new HashSet<Runnable>();
    /**
     * A no-argument Handler binds to the Looper of the creating thread, so posted tasks run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * adManager may be null here; loadAd builds one lazily.
     */
    public VideoWallAdapter(Context context, String ribbonId, final FragmentManager fragmentManager, PlayerCallback callback, AdWaterfallLoader adManager) {
        super();
        this.context = context;
        this.ribbonId = ribbonId;
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        this.adManager = adManager;
    }

    /**
     * Returns the live list, not a copy, so callers see players added or removed later.
     */
    public List<StreamingPlayerView> getPlayers() {
        return streamingPlayers;
    }

    @Override
    public int getCount() {
        // Reads the cache on every call, so the pager's count follows the cache; no cached airings
        // gives 0 pages.
        List<ProgramAiring> airings = ProgramCache.getInstance().getAirings("streaming", ribbonId);
        return airings != null ? airings.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the card view as the page key, so identity comparison is enough.
        return view == o;
    }

    /**
     * Builds the card for one page, adds it to the container and records it in cardViews; returns
     * null, with nothing added, when the airing has no program.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        Logger2.debug(TAG, "### instantiateItem + position: " + position);

        ViewGroup currentView;
        // Indexes straight into the group's airings, so the group must be cached and position must
        // be below its size.
        final ProgramDetails programDetails = ProgramCache.getInstance().getGroup("streaming", ribbonId).getProgramAirings().get(position).getProgram();

        if (programDetails == null) {
            Logger2.error(TAG, "### programDetails null!!!");
            return null;
        } else {
            Logger2.debug(TAG, "### programDetails id: " + programDetails.getId() + " -- type: " + programDetails.getProgramType());

            // Ad pages get an empty layout tagged "ad_" plus the position; resizeView skips them
            // by that tag and onPageSelected later fills them through loadAd.
            if (programDetails.getId().equals("ad")) {
                currentView = (ViewGroup) layoutInflater.inflate(LayoutResources.single_linear_layout, container, false);
                container.addView(currentView);
                currentView.setTag("ad_" + position);
                cardViews.put(position, currentView);
            } else {
                // Tablets use their own card layout; resizing treats tablets as landscape on
                // orientation changes.
                if (DeviceUtils.isTablet()) {
                    currentView = (ViewGroup) layoutInflater.inflate(LayoutResources.video_wall_card_tablet, container, false);
                } else {
                    currentView = (ViewGroup) layoutInflater.inflate(LayoutResources.video_wall_card, container, false);
                }
                container.addView(currentView);

                ImageView playButton = (ImageView) currentView.findViewById(ViewIds.video_play_button);
                ImageView playPauseButton = (ImageView) currentView.findViewById(ViewIds.video_play_pause_button);
                ImageView skipPreviousButton = (ImageView) currentView.findViewById(ViewIds.video_skip_previous_button);
                ImageView skipNextButton = (ImageView) currentView.findViewById(ViewIds.video_skip_next_button);
                final RelativeLayout videoContainer = (RelativeLayout) currentView.findViewById(ViewIds.video_container);
                RelativeLayout.LayoutParams layoutParams;
                RelativeLayout titleContainer = (RelativeLayout) currentView.findViewById(ViewIds.video_info_container);
                // Gives each page's video container the id position + 10, so page 3 gets id 13;
                // resizeView, playCardAtPosition and removeCurrentPlayer find the container by the
                // same formula.
                videoContainer.setId(position + 10);

                layoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
                // In portrait the title sits below the video container; resizeView rewrites this
                // rule when the orientation changes.
                layoutParams.addRule(RelativeLayout.BELOW, position + 10);

                // Manual play path for cards shown without auto-play.
                playButton.setOnClickListener(new ProgramClickListener(this, programDetails, videoContainer, position));

                // Remote controls are shown only while a Cast session is connected; otherwise they
                // keep their layout visibility.
                if(CastHelper.isCastSessionConnected(context)) {
                    playPauseButton.setVisibility(View.VISIBLE);
                    skipNextButton.setVisibility(View.VISIBLE);
                    skipPreviousButton.setVisibility(View.VISIBLE);
                } else {
                    Logger2.debug(TAG, "### instantiateItem, Cast is not connnected");
                }

                // One listener serves all three control buttons and receives the play/pause view.
                PlaybackControlListener controlClickListener = new PlaybackControlListener(this, playPauseButton);

                // Only playPauseButton is checked; the skip buttons are assumed to exist whenever
                // it does.
                if (playPauseButton != null) {
                    playPauseButton.setOnClickListener(controlClickListener);
                    skipNextButton.setOnClickListener(controlClickListener);
                    skipPreviousButton.setOnClickListener(controlClickListener);
                }

                cardViews.put(position, currentView);

                // Sizes the new card for the current configuration orientation; unlike
                // onScreenOrientationChange, tablets are not forced to landscape here.
                final boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                resizeView(position, landscape, currentView);
            }
        }
        return currentView;
    }

    /**
     * Starts a waterfall load for the country from settings, then loads an ad into the given card
     * container, with AdLoadCallback told which position it belongs to.
     */
    public void loadAd(final ViewGroup container, final int position) {
        if (adManager == null) {
            adManager = new AdWaterfallLoader(context, AdPlacement.VIDEO_WALL, AdType.VIDEO_WALL);
        }
        adManager.loadWaterfall("streaming", AdUnitType.VIDEO_WALL, Settings2.get(AppSettings.COUNTRY_ISO_CODE), new WaterfallListener(this));
        adManager.loadAd(container, "videowall", "streaming", 127, false, null, new AdLoadCallback(this, position));
    }

    /**
     * Releases and drops the first native player tagged with this position; the player view is not
     * removed from its container here.
     */
    private void removePlayer(int position) {
        synchronized (streamingPlayers) {
            final ListIterator<StreamingPlayerView> iterator = streamingPlayers.listIterator();

            while (iterator.hasNext()) {
                StreamingPlayerView streamingPlayer = iterator.next();
                // The tag holds the position string set in startNativePlayer, so parseInt recovers
                // the page index.
                int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                if (playerPos == position) {
                    streamingPlayer.releasePlayer();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Resumes or starts playback for one card, choosing by whether the program already has
     * auto-play URLs and whether YouTube is forced. With URLs and no forcing, the container's last
     * child is resumed if it is a native player, otherwise a new player starts; an empty container
     * does nothing. Without URLs, the MP4 URL is fetched asynchronously and AutoPlayUrlsCallback
     * continues, even when YouTube is forced. With URLs and forcing, the native player is dropped
     * first. Any exception is logged and swallowed.
     */
    final void playVideo(final ProgramDetails programDetails, final RelativeLayout videoContainer,
                         final int position, final int recoveredSeekTime, final boolean forceYouTube) {
        Logger2.debug(TAG, "### playVideo with position " + position + " at " + recoveredSeekTime);
        ProgramGroup programGroup = ProgramCache.getInstance().getGroup("streaming", ribbonId);

        try {
            if (programDetails.getAutoPlayUrls() != null && !forceYouTube) {
                if (videoContainer.getChildCount() > 0) {
                    View view = videoContainer.getChildAt(videoContainer.getChildCount() - 1);
                    if (view instanceof StreamingPlayerView) {
                        StreamingPlayerView streamingPlayer = (StreamingPlayerView) view;
                        // Seeks only for a positive time, so 0 resumes from where the player
                        // stopped.
                        if (recoveredSeekTime > 0) {
                            streamingPlayer.seekTo(recoveredSeekTime);
                        }
                        streamingPlayer.start();
                        streamingPlayer.refreshVolume();
                    } else {
                        startPlayingVideo(programDetails, videoContainer, position, recoveredSeekTime, forceYouTube);
                    }
                }
            } else if (programDetails.getAutoPlayUrls() == null) {
                // The fetch key is the version parameter extracted from the program's deep link.
                Mp4UrlFetcher.fetchMp4Url(DialogUtils.extractVersionParam(programDetails.getDeepLink()),
                        new AutoPlayUrlsCallback(this, programGroup, position, videoContainer, recoveredSeekTime, forceYouTube));
            } else if (forceYouTube) {
                // Dropping the native player first leaves streamingPlayers free of this position,
                // so isYouTubePlayerAt reports true for it afterwards.
                removePlayer(position);
                startPlayingVideo(programDetails, videoContainer, position, recoveredSeekTime, forceYouTube);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "### playVideo \n" + e.getMessage());
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Native playback wins when auto-play URLs exist and YouTube is not forced; otherwise a deep
     * link containing "youtube", or forcing, selects the YouTube fragment.
     */
    final void startPlayingVideo(final ProgramDetails programDetails, final RelativeLayout viewContainer, final int position,
                           final int recoveredSeekTime, final boolean forceYouTube) {
        Logger2.debug(TAG, "### startPlayingVideo with position " + position + " at " + recoveredSeekTime);
        if (programDetails.getAutoPlayUrls() != null && !forceYouTube) {
            startNativePlayer(programDetails, viewContainer, position, recoveredSeekTime);
        } else if (programDetails.getDeepLink().contains("youtube") || forceYouTube) {
            startYouTubePlayer(programDetails, viewContainer, position, recoveredSeekTime);
        } else {
            // Non-YouTube deep links are handed to an external app
            Uri videoUri = null;
            try {
                videoUri = Uri.parse(programDetails.getDeepLink());
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
            if (videoUri != null) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, videoUri);
                // Starts the activity only when some app resolves the intent, so startActivity
                // cannot fail with no handler.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Creates a full-size native player for one card, tags it with the position string (also its
     * view id), registers it in streamingPlayers, adds it to the container and starts playback at
     * the recovered seek time.
     */
    private void startNativePlayer(final ProgramDetails programDetails, RelativeLayout viewContainer, int position, int recoveredSeekTime) {
        Logger2.debug(TAG, "### startNativePlayer with position " + position + " at " + recoveredSeekTime);

        // This URL is only logged; the value played is chosen below from the auto-play URLs.
        String url = programDetails.getAutoPlayUrls() != null ? programDetails.getAutoPlayUrls().getHigh() : programDetails.getDeepLink();
        Logger2.debug(TAG, "### streaming link " + url);
        Logger2.debug(TAG, "### deeplink " + programDetails.getDeepLink());
        final StreamingPlayerView streamingPlayer = new StreamingPlayerView(context);
        streamingPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Player events go to the adapter's callback; navigation stays off until a landscape
        // change enables it.
        streamingPlayer.setPlayerListener(callback);
        streamingPlayer.setNavigationEnabled(false);
        streamingPlayer.setTag("" + position);
        streamingPlayer.setId(position);

        synchronized(streamingPlayers) {
            if(!streamingPlayers.contains(streamingPlayer)) {
                streamingPlayers.add(streamingPlayer);
            }
        }
        viewContainer.addView(streamingPlayer);
        url = programDetails.getAutoPlayUrls().getMedium();
        // Prefers the medium URL and falls back to the high one, so a program whose medium URL is
        // null plays its high URL.
        streamingPlayer.startPlaying(Uri.parse(url == null ? programDetails.getAutoPlayUrls().getHigh() : url), position, recoveredSeekTime);
    }

    /**
     * Adds a YouTube fragment into the card's video container, using the container's position + 10
     * id, and initialises it with a listener carrying the position, seek time and program.
     */
    private void startYouTubePlayer(final ProgramDetails programDetails, final RelativeLayout viewContainer,
                                    final int position, final int recoverSeekTime) {
        if (context instanceof ContentWallActivity && !((ContentWallActivity) context).isFinishing()) {
            YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
            // The tag "youtubeplayer" plus position lets releaseYouTubePlayer find this fragment
            // again; commitAllowingStateLoss lets the add run even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(viewContainer.getId(), youTubePlayerFragment, "youtubeplayer" + position).commitAllowingStateLoss();
            youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeInitListener(this, position, recoverSeekTime, programDetails));
        }
    }

    /**
     * Reports the current YouTube time through onPlaybackRangeChanged before releasing the shared
     * player, then removes the page's fragment if the card is still tracked.
     */
    public void releaseYouTubePlayer(int position) {
        if (youTubePlayer != null) {
            if (callback != null) {
                callback.onPlaybackRangeChanged(false, position, youTubePlayer.getCurrentTimeMillis());
            }
            youTubePlayer.release();
            youTubePlayer = null;
        }

        if (cardViews.containsKey(position)) {
            // Looks the fragment up by the tag given in startYouTubePlayer; a non-YouTube or
            // missing fragment is left alone.
            Fragment fragment = fragmentManager.findFragmentByTag("youtubeplayer" + position);
            if (fragment instanceof YouTubePlayerSupportFragment) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the page's view and card entry, then releases the native player for that position if
     * one exists.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cardViews.remove(position);

        synchronized (streamingPlayers) {
            Iterator<StreamingPlayerView> iterator = streamingPlayers.iterator();

            while (iterator.hasNext()) {
                StreamingPlayerView streamingPlayer = iterator.next();
                int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                if (playerPos == position) {
                    if (callback != null) {
                        // Integer division by 1000 means players reporting under 1000, for example
                        // 800, do not trigger the callback.
                        int duration = streamingPlayer.getDuration() / 1000;
                        if (duration > 0) {
                            callback.onPlaybackFlagChanged(true, position, true);
                        }
                    }
                    streamingPlayer.releasePlayer();
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * With a connected Cast session, loads the remote queue from this position, refreshes sender
     * controls and reports onResumed, then returns. Otherwise acts only on tracked cards: with
     * auto-play enabled it plays the card with a seek time of 0, so recoveredSeekTime is used only
     * on the Cast path; without auto-play it just shows the play button.
     */
    public void playCardAtPosition(int position, int recoveredSeekTime, boolean forceYouTube, CastSession castSession) {
        Logger2.debug(TAG, "### playCardAtPosition with position: " + position + " and seekTo " + recoveredSeekTime + "\n forceYT" + forceYouTube + " CastSession: " + castSession);

        if(castSession != null && castSession.isConnected()) {
            loadRemoteMedia(position, recoveredSeekTime, castSession);
            refreshSenderControls(position);
            notifyCallback();
            Logger2.debug(TAG, "### return since casting is connected");
            return;
        }

        ProgramGroup testGroup = ProgramCache.getInstance().getGroup("streaming", ribbonId);
        if (cardViews.containsKey(position)) {

            View currentView = cardViews.get(position);
            if (DeviceUtils.isAutoPlayEnabled()) {
                FeedStateCache.getInstance().getFeedState(testGroup.getId());

                ProgramDetails programDetails = testGroup.getProgramAirings().get(position).getProgram();
                // Finds the video container by the position + 10 id assigned in instantiateItem.
                RelativeLayout videoContainer = (RelativeLayout) currentView.findViewById(position + 10);

                playVideo(programDetails, videoContainer, position, 0, forceYouTube);
                Logger2.debug(TAG, "### playCardAtPosition, playVideo");

            } else {
                View playButton = currentView.findViewById(ViewIds.video_play_button);
                playButton.setVisibility(View.VISIBLE);
                Logger2.debug(TAG, "### playCardAtPosition, play button is enabled.");

            }
        } else {
            Logger2.debug(TAG, "### playCardAtPosition, currentView is not in currentCardMap.");
        }
    }

    private void notifyCallback() {
        if(callback != null) {
            callback.onResumed();
        }
    }

    /**
     * Appends Cast queue items for as many positions as checkList has entries, starting at
     * currentPosition; checkList supplies only the count. Ads and missing programs give null
     * MediaInfo and are skipped, and an exception at any position, such as an index past the
     * cached airings, is logged and that position skipped.
     */
    public void updateCastPlaylist(List<ProgramAiring> checkList, int currentPosition) {
        Logger2.debug(TAG, "### updateCastPlaylist, from " + currentPosition);

        if(checkList == null) {
            return;
        }

        List<MediaQueueItem> mediaQueueItems = new CopyOnWriteArrayList<MediaQueueItem>();
        for (int x = 0; x < checkList.size(); x++) {
            int position = currentPosition + x;
            try {
                MediaInfo mediaQueueInfo = buildMediaInfo(position);
                if (mediaQueueInfo == null) {
                    Logger2.debug(TAG, "### updateCastPlaylist, mediaQueueInfo is null at position: " + x);
                } else {
                    // Each item autoplays and asks the receiver to preload it 5 seconds before the
                    // previous item ends.
                    MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(mediaQueueInfo).setAutoplay(true).setPreloadTime(5).build();
                    mediaQueueItems.add(mediaQueueItem);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "### updateCastPlaylist \n " + e.getMessage());
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.debug(TAG, "### updateCastPlaylist, total valid mediaQueueItems: " + mediaQueueItems.size());
        MediaQueueItem[] mediaQueueItemsArray = mediaQueueItems.toArray(new MediaQueueItem[mediaQueueItems.size()]);
        // INVALID_ITEM_ID as the insert-before id appends the items at the end of the remote
        // queue.
        remoteMediaClient.queueInsertItems(mediaQueueItemsArray, MediaQueueItem.INVALID_ITEM_ID, null);
        Logger2.debug(TAG, "### updateCastPlaylist, updated cast playlist with " + mediaQueueItems.size());

        Logger2.info(TAG, "### Total adapter count: " + getCount());
    }

    /**
     * Re-running resizeView while Cast is connected shows the sender controls and removes the
     * local player from the card.
     */
    private void refreshSenderControls(int currentPosition) {
        Logger2.debug(TAG, "### updateSenderScreenControls to the position: " + currentPosition);
        if (cardViews.containsKey(currentPosition)) {
            View currentView = cardViews.get(currentPosition);
            if(currentView != null) {
                final boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                resizeView(currentPosition, landscape, currentView);
            }
        }
    }

    /**
     * Detaches the previous listener, obtains the session's client, attaches a streaming listener
     * tied to the ribbon's group id, then loads a fresh queue from this position. If no client is
     * available it returns after the old listener has been removed.
     */
    public void loadRemoteMedia(int position, int recoverSeekTime, CastSession castSession) {
        Logger2.debug(TAG, "### loadRemoteMedia");
        if (remoteMediaClient != null && remoteMediaListener != null) {
            remoteMediaClient.removeListener(remoteMediaListener);
        }
        remoteMediaClient = CastHelper.updateRemoteMediaClient(castSession);
        if(remoteMediaClient == null) {
            Logger2.debug(TAG, "### loadRemoteMedia, remoteMediaClient is null");
            return;
        }

        ProgramGroup programGroup =  ProgramCache.getInstance().getGroup("streaming", ribbonId);
        remoteMediaListener = CastHelper.createStreamingListener(callback, programGroup.getId(), context);
        remoteMediaClient.addListener(remoteMediaListener);

        buildMediaQueueItems(position, recoverSeekTime, remoteMediaClient);
    }

    /**
     * Loads the remote queue from currentPosition onward, capped at 60 items. With 100 airings and
     * currentPosition 30, count is 70 and is capped to 60, covering positions 30 to 89; from
     * position 95 it covers 5. Ads and failed positions are skipped, so queue index 0, where
     * playback starts, is the first valid item at or after currentPosition.
     */
    private void buildMediaQueueItems(int currentPosition, int recoveredSeekTo, RemoteMediaClient remoteMediaClient) {
        Logger2.debug(TAG, "### buildMediaQueueItems from: " + currentPosition);

        int totalVideos = ProgramCache.getInstance().getGroup("streaming", ribbonId).getProgramAirings().size();
        Logger2.debug(TAG, "### buildMediaQueueItems total videos: " + totalVideos + " current position: " + currentPosition);
        List<MediaQueueItem> mediaQueueItems = new CopyOnWriteArrayList<MediaQueueItem>();

        int count = totalVideos - currentPosition;
        if(count > 60) {
            count = 60;
        }

        for (int x = 0; x < count; x++) {
            int position = currentPosition + x;
            try {
                MediaInfo mediaQueueInfo = buildMediaInfo(position);
                if (mediaQueueInfo == null) {
                    Logger2.debug(TAG, "### buildMediaQueueItems, mediaQueueInfo is null at position: " + x);
                } else {
                    MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(mediaQueueInfo).setAutoplay(true).setPreloadTime(5).build();
                    mediaQueueItems.add(mediaQueueItem);
                }
            } catch (Exception e) {
                Logger2.error(TAG, "### buildMediaQueueItems \n " + e.getMessage());
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.debug(TAG, "### buildMediaQueueItems, total valid mediaQueueItems: " + mediaQueueItems.size());
        // Starts at queue index 0 with repeat off and begins that item at recoveredSeekTo.
        remoteMediaClient.queueLoad(mediaQueueItems.toArray(new MediaQueueItem[mediaQueueItems.size()]), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, recoveredSeekTo, null);
        Logger2.debug(TAG, "### buildMediaQueueItems, queue is loaded.");
    }

    /**
     * Builds Cast media info for one cached airing, or returns null when the group or program is
     * missing or the program id is "ad" in any letter case. Metadata carries the title, poster and
     * custom keys for position, ribbon id and title, country code, deep link and MP4 link.
     */
    private MediaInfo buildMediaInfo(int position) {

        Logger2.debug(TAG, "### buildMediaInfo, for position: " + position);

        ProgramGroup group =  ProgramCache.getInstance().getGroup("streaming", ribbonId);
        ProgramDetails programDetails = null;
        if (group != null) {
            programDetails = group.getProgramAirings().get(position).getProgram();
        }

        if(programDetails == null) {
            Logger2.debug(TAG, "### buildMediaInfo, programDetails is null for position: " + position);
            return null;
        }

        if(programDetails.getId().equalsIgnoreCase("ad")) {
            Logger2.debug(TAG, "### buildMediaInfo, its an ad in the position: " + position);
            return null;
        }

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, programDetails.getTitle());
        // Falls back to the default poster when the program has no image.
        movieMetadata.addImage(new WebImage(Uri.parse(programDetails.getImage() == null ? defaultImageUrl : programDetails.getImage())));
        movieMetadata.addImage(new WebImage(Uri.parse(programDetails.getImage() == null ? defaultImageUrl : programDetails.getImage())));
        movieMetadata.putInt("video_item_position", position);
        movieMetadata.putString("casting_ribbon_id", group.getId());
        movieMetadata.putString("country_code", Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString());
        movieMetadata.putString("casting_ribbon_title", group.getTitle());
        movieMetadata.putString("youtube_casting_deeplink", programDetails.getDeepLink());
        // The MP4 key holds the high auto-play URL when present, otherwise the deep link.
        movieMetadata.putString("casting_mp4_link", programDetails.getAutoPlayUrls() == null ? programDetails.getDeepLink() : programDetails.getAutoPlayUrls().getHigh());

        // Streams the high auto-play URL when known, otherwise the deep link.
        String videoUrl = programDetails.getAutoPlayUrls() != null ? programDetails.getAutoPlayUrls().getHigh() : programDetails != null ? programDetails.getDeepLink() : defaultVideoUrl;

        MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("videos/mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(getVideoDuration(position))
                .build();

        Logger2.debug(TAG, "### videoUrl: " + videoUrl);
        Logger2.debug(TAG, "### deeplink: " + programDetails.getDeepLink());
        Logger2.debug(TAG, "### mediaInfoUrl: " + (programDetails.getAutoPlayUrls() == null ? programDetails.getDeepLink() : programDetails.getAutoPlayUrls().getHigh()));
        Logger2.debug(TAG, "### description: " + mediaInfo.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));
        Logger2.debug(TAG, "### title: " + mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE));
        Logger2.debug(TAG, "### images: " + mediaInfo.getMetadata().getImages().toString());
        Logger2.debug(TAG, "### contentType: " + mediaInfo.getContentType());
        Logger2.debug(TAG, "### duration: " + mediaInfo.getStreamDuration());

        Logger2.debug(TAG, "### buildMediaInfo is done for position: " +  position
                + " with title: " + mediaInfo.getMetadata().getString(MediaMetadata.KEY_TITLE));
        return mediaInfo;

    }

    /**
     * Pauses the shared YouTube player when no native player exists at the position and a YouTube
     * player is live; otherwise pauses the matching native player if there is one.
     */
    public void pausePlayer(int position) {
        Logger2.debug(TAG, "### pausing Player");

        if(isYouTubePlayerAt(position) && youTubePlayer !=  null) {
            Logger2.debug(TAG, "### pausing youtubePlayer at postion: " + position + " seek at: " + youTubePlayer.getCurrentTimeMillis());
            youTubePlayer.pause();
        } else {
            StreamingPlayerView nativePlayer = findNativePlayer(position);
            if(nativePlayer != null) {
                Logger2.debug(TAG, "### pausing nativePlayer at postion: " + position + " seek at: " + nativePlayer.getCurrentPosition());
                nativePlayer.pause();
            }
        }
    }

    /**
     * Removes this adapter's listener from the current client and reinitialises Cast state through
     * CastHelper; the stored client and listener fields are kept.
     */
    public void clearRemoteMediaListeners() {
        if(remoteMediaClient != null && remoteMediaListener != null) {
            Logger2.debug(TAG, "### clearRemoteMediaClientListeners");
            remoteMediaClient.removeListener(remoteMediaListener);
            CastHelper.onCastInit(context);
        }
    }

    /**
     * Returns the first native player whose tag matches the position, or null.
     */
    private StreamingPlayerView findNativePlayer(int position) {
        List<StreamingPlayerView> streamingPlayerViews =  getPlayers();
        if(streamingPlayerViews != null) {
            for(StreamingPlayerView streamingPlayerView : streamingPlayerViews) {
                int streamingPostion = Integer.valueOf(streamingPlayerView.getTag().toString());
                if(streamingPostion == position) {
                    return streamingPlayerView;
                }
            }
        }
        return null;
    }

    /**
     * Only refreshes the volume of the matching native player; it does not start it.
     */
    public void playNativePlayer(int position) {
        for (final StreamingPlayerView streamingPlayer : streamingPlayers) {
            int playerPosition = Integer.parseInt(streamingPlayer.getTag().toString());
            if (playerPosition == position) {
                streamingPlayer.refreshVolume();
                break;
            }
        }
    }

    /**
     * Handles a page becoming current. Ad pages load an ad into their card. With Cast connected
     * and a non-ad page, the remote queue is moved one step toward this page and the callback
     * told, then the method returns. Otherwise native players on other pages are paused and a
     * stopped player on this page is started.
     */
    public void onPageSelected(int position, CastSession castSession) {
        Logger2.debug(TAG, "### onPageSelected, with position: " + position);
        final ProgramDetails programDetails = ProgramCache.getInstance().getGroup("streaming", ribbonId).getProgramAirings().get(position).getProgram();

        boolean isAd = false;
        if(programDetails.getId().equalsIgnoreCase("ad")) {
            // The card's view is the ad container; instantiateItem gave ad pages an empty layout
            // for this.
            loadAd((ViewGroup) cardViews.get(position), position);
            isAd = true;
        }

        if(isAd == false && CastHelper.isCastSessionConnected(context)) {
            int currentPlayingPosition = CastHelper.getCurrentItemPosition(context);
            // Compares the Cast queue's current position with the page: a higher queue position
            // moves back and calls onHide, a lower one moves forward and calls onPaused, and an
            // equal one does neither.
            if(currentPlayingPosition > position) {
                CastHelper.moveToPrevious(context);
                callback.onHide();
            } else if(currentPlayingPosition < position) {
                CastHelper.moveToNext(context);
                callback.onPaused();
            }
            Logger2.debug(TAG, "### onPageSelected, updated position is: " + position);
            return;
        } else {
            boolean handled = false;
            for (final StreamingPlayerView streamingPlayer : streamingPlayers) {
                int playerPosition = Integer.valueOf(streamingPlayer.getTag().toString());
                if(playerPosition != position) {
                    if(streamingPlayer.isPlaying()) {
                        streamingPlayer.pause();
                        Logger2.debug(TAG, "onPageSelected, streaming player paused at position: " + position);
                    }
                } else {
                    if(playerPosition == position) {
                        // handled is set only when a stopped player is started; if this page's
                        // player is already playing, the release and delayed task below still run.
                        if(!streamingPlayer.isPlaying()) {
                            streamingPlayer.start();
                            Logger2.debug(TAG, "onPageSelected, streaming player started at position: " + position);
                            handled = true;
                        }
                    }
                }
            }

            // Releases any YouTube player, cancels all earlier pending tasks, and for non-ad pages
            // posts a play task after 1000 ms, so on rapid swiping only the last selected page's
            // task survives.
            if(!handled) {
                releaseYouTubePlayer(position);
                for (Runnable runnable : pendingRunnables) {
                    handler.removeCallbacks(runnable);
                }
                pendingRunnables.clear();
                CastPlayTask runnable = new CastPlayTask(this, position, castSession);
                if (! isAd) {
                    pendingRunnables.add(runnable);
                    handler.postDelayed(runnable, 1000);
                }
             }
        }
    }

    /**
     * Notifies the callback for each native player using its view id, which startNativePlayer set
     * to the page position, then releases every player and empties the list.
     */
    public void clearAllPlayers() {
        synchronized (streamingPlayers) {
            final ListIterator<StreamingPlayerView> iterator = streamingPlayers.listIterator();

            while (iterator.hasNext()) {
                StreamingPlayerView streamingPlayer = iterator.next();
                if (callback != null) {
                    callback.onPlaybackFlagChanged(true, streamingPlayer.getId(), true);
                }
                streamingPlayer.releasePlayer();
                iterator.remove();
            }
        }
    }

    public void setInfoContainerVisibility(int pos, int visibility) {
        if (cardViews.containsKey(pos)) {
            View view = cardViews.get(pos);
            // Assumes every tracked card has an info container; ad cards, which use the empty
            // layout, would need one too.
            view.findViewById(ViewIds.video_info_container).setVisibility(visibility);
        }
    }

    /**
     * Records the orientation, re-lays out every tracked card, and switches the player at the
     * given position to or out of fullscreen. Tablets are always treated as landscape. A native
     * player at the position gets controls shown and navigation and fullscreen set together; when
     * there is none, the shared YouTube player's fullscreen is set instead.
     */
    public void onScreenOrientationChange(final int position, final int screenOrientation) {
        Logger2.debug(TAG, "### onScreenOrientationChange screenOrientation=" + screenOrientation);
        this.screenOrientation = screenOrientation;

        boolean isLandscape = screenOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if(DeviceUtils.isTablet()) {
            isLandscape = true;
        }
        for (Map.Entry<Integer, View> entry : cardViews.entrySet()) {
            resizeView(entry.getKey(), isLandscape, entry.getValue());
        }

        boolean handled = false;
        synchronized (streamingPlayers) {
            Iterator<StreamingPlayerView> iterator = streamingPlayers.iterator();

            while (iterator.hasNext()) {
                StreamingPlayerView streamingPlayer = iterator.next();
                int playerPos = Integer.valueOf(streamingPlayer.getTag().toString());
                if (playerPos == position) {
                    handled = true;
                    streamingPlayer.showControls(true);
                    if(isLandscape) {
                        streamingPlayer.setNavigationEnabled(true);
                        streamingPlayer.setFullScreen(true);
                    } else {
                        streamingPlayer.setNavigationEnabled(false);
                        streamingPlayer.setFullScreen(false);
                    }
                    break;
                }
            }
        }
        if(!handled && youTubePlayer != null) {
            youTubePlayer.setFullscreen(isLandscape);
        }

        fullScreen = isLandscape ? true : false;
    }

    /**
     * Sizes one card's video container and poster for the orientation, fills its poster and title
     * from the cache, and, when Cast is connected, swaps in sender controls. Ad cards are left
     * untouched.
     */
    private void resizeView(final int position, final boolean isLandscape, View currentView) {
        Logger2.debug(TAG, "### resizeView");
        if (currentView.getTag() != null && currentView.getTag().toString().contains("ad_")) {
            // ad cards are not resized
            return;
        }
        final ProgramGroup group = ProgramCache.getInstance().getGroup("streaming", ribbonId);
        RelativeLayout videoContainer = (RelativeLayout) currentView.findViewById(position + 10);
        ImageView posterArtImage = (ImageView) currentView.findViewById(ViewIds.image);

        TextView videoTitle = (TextView) currentView.findViewById(ViewIds.video_title);
        RelativeLayout titleContainer = (RelativeLayout) currentView.findViewById(ViewIds.video_info_container);
        RelativeLayout.LayoutParams titleLayoutParam = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();

        if (isLandscape) {
            final View parent = (View) videoContainer.getParent();
            // Uses the parent's last measured height, which is 0 before the parent has been
            // measured.
            videoContainer.getLayoutParams().height = parent.getMeasuredHeight();
            // An anchor of 0 clears the BELOW rule, so in landscape the title no longer sits under
            // the video container.
            titleLayoutParam.addRule(RelativeLayout.BELOW, 0);
        } else {
            videoContainer.getLayoutParams().height = (int) context.getResources().getDimension(DimenRes.video_player_height);
            // Portrait uses the fixed player height and anchors the title under the container with
            // id position + 10.
            titleLayoutParam.addRule(RelativeLayout.BELOW, position + 10);
        }

        if (posterArtImage != null) {
            // The poster matches the container height, and the image is fitted into it with
            // Picasso.
            posterArtImage.getLayoutParams().height = videoContainer.getLayoutParams().height;
            String posterImage = group.getProgramAirings().get(position).getProgram().getImage();
            ImageLoader.getPicasso(context).load(Uri.parse(posterImage == null ? defaultImageUrl : posterImage)).fit().into(posterArtImage);
        }

        if (videoTitle != null) {
            videoTitle.setText(group.getProgramAirings().get(position).getProgram().getTitle());
        }

        if(CastHelper.isCastSessionConnected(context)) {
            // With Cast connected the card shows remote controls and loses its local player;
            // otherwise it is just redrawn.
            updateSenderScreenControls(position, currentView);
        } else {
            currentView.invalidate();
        }
    }

    /**
     * Installs a ControlClickListener on the three control buttons, shows them and the title, then
     * removes the page's local player. Any exception is logged, and the card is redrawn either
     * way.
     */
    private void updateSenderScreenControls(int position, View currentView) {
        Logger2.debug(TAG, "### updateSenderScreenControls for currentView");
        try {
            RelativeLayout titleContainer = (RelativeLayout) currentView.findViewById(ViewIds.video_info_container);
            final ImageView playPause = (ImageView) currentView.findViewById(ViewIds.video_play_pause_button);
            ImageView skipPrevious = (ImageView) currentView.findViewById(ViewIds.video_skip_previous_button);
            ImageView skipNext = (ImageView) currentView.findViewById(ViewIds.video_skip_next_button);
            ControlClickListener controlClickListener = new ControlClickListener(this, playPause);

            if (playPause != null) {
                playPause.setOnClickListener(controlClickListener);
                skipNext.setOnClickListener(controlClickListener);
                skipPrevious.setOnClickListener(controlClickListener);
                playPause.setVisibility(View.VISIBLE);
                skipNext.setVisibility(View.VISIBLE);
                skipPrevious.setVisibility(View.VISIBLE);
                titleContainer.setVisibility(View.VISIBLE);
            }
            Logger2.debug(TAG, "### updateSenderScreenControls, enabled controls.");

            // Runs only if nothing above threw, so a failure leaves the local player in place.
            removeCurrentPlayer(position, currentView);

        } catch(Exception e) {
            Logger2.error(TAG, "### updateSenderScreenControls" + e.getMessage());
        }
        currentView.invalidate();
    }

    /**
     * When no native player exists at the position, the YouTube player is released; otherwise the
     * matching native player view is detached from the container but stays registered and
     * unreleased in streamingPlayers.
     */
    private void removeCurrentPlayer(int position, View currentView) {
        Logger2.debug(TAG, "### removeCurrentPlayer at position: " + position);
        RelativeLayout videoContainer = (RelativeLayout) currentView.findViewById(position + 10);

        if(videoContainer != null) {
            if (isYouTubePlayerAt(position)) {
                releaseYouTubePlayer(position);
                Logger2.debug(TAG, "### removeCurrentPlayer youtubePlayer, removed");
            } else {
                synchronized (streamingPlayers) {
                    for (StreamingPlayerView streamingPlayer : streamingPlayers) {
                        int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                        if(playerPos == position) {
                            videoContainer.removeView(streamingPlayer);
                            Logger2.debug(TAG, "### removeCurrentPlayer streamingPlayer, removed");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true whenever no native player is tagged with the position, including when no player
     * exists at all; callers pair it with a null check on youTubePlayer.
     */
    public boolean isYouTubePlayerAt(int position) {
        synchronized (streamingPlayers) {
            for (StreamingPlayerView streamingPlayer : streamingPlayers) {
                int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                if(playerPos == position) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Returns the native player's duration when one matches, otherwise the YouTube player's
     * duration in milliseconds when it exists; with neither it returns 50.
     */
    public int getVideoDuration(int position) {
        if(! isYouTubePlayerAt(position)) {
            synchronized (streamingPlayers) {
                Iterator<StreamingPlayerView> iterator = streamingPlayers.iterator();

                while (iterator.hasNext()) {
                    StreamingPlayerView streamingPlayer = iterator.next();
                    int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                    if (playerPos == position) {
                        return streamingPlayer.getDuration();
                    }
                }
            }
        } else if(youTubePlayer != null){
            return youTubePlayer.getDurationMillis();
        }

        return 50;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Returns the native player's current position when one matches or when no YouTube player
     * exists, 0 if no native player matches, and otherwise the YouTube player's current time in
     * milliseconds.
     */
    public int getVideoPlayedSeconds(int position) {
        if(! isYouTubePlayerAt(position) || youTubePlayer == null) {
            synchronized (streamingPlayers) {
                Iterator<StreamingPlayerView> iterator = streamingPlayers.iterator();
                int seek = 0;
                while (iterator.hasNext()) {
                    StreamingPlayerView streamingPlayer = iterator.next();
                    int playerPos = Integer.parseInt(streamingPlayer.getTag().toString());
                    if (playerPos == position) {
                        seek = streamingPlayer.getCurrentPosition();
                        Logger2.debug(TAG, "### its a nativePlayer and the the current seek is : " + seek);
                        return streamingPlayer.getCurrentPosition();
                    }
                }
            }
            Logger2.debug(TAG, "### getVideoPlayedSeconds for " + position);
            return 0;
        }

        Logger2.debug(TAG, "### its a youtubePlayer and the the current seek is : " + youTubePlayer.getCurrentTimeMillis());
        return youTubePlayer.getCurrentTimeMillis();
    }
}
