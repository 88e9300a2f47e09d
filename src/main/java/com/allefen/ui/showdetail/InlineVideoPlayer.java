/*
 * Drives one inline video tile inside a program group row, using either the native
 * StreamingPlayerView or a YouTube player. attachView binds the container and creates the player
 * view, or a tap-to-start overlay where the native player is unsupported. startPlayback then
 * restores the saved tile and seek from FeedStateCache, binds the details, and either plays the
 * tile's URL or fetches MP4 URLs first. As the PlayerCallback, it receives playback events, saves
 * progress back to FeedStateCache, sends tracking events, and moves to the next tile that has a
 * URL when a video ends. tilePosition, seekPosition and state are the state these methods share.
 */
package com.allefen.ui.showdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ProgramGroup;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.TabContentType;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.main.BaseActivity;
import com.allefen.main.ContentWallActivity;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.PlayerCallback;
import com.allefen.ui.PlayerMode;
import com.allefen.ui.StreamingPlayerView;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.FeedStateCache;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.ui.model.FeedState;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.ImageLoader;

import java.util.List;

public class InlineVideoPlayer implements PlayerCallback {
    static final String TAG = InlineVideoPlayer.class.getName();

    /**
     * Static entry point so that helpers in this package can open the content wall for a player
     * even though openContentWall is private.
     */
    static void openContentWallFor(InlineVideoPlayer player, boolean cast) {
        player.openContentWall(cast);
    }

    /**
     * Streaming is allowed only when it is enabled for the device and ControlManager reports no
     * controls. onPlayerReady uses this as a fallback when inline play is not allowed.
     */
    public boolean canStream() {
        return DeviceUtils.isStreamingEnabled() && !ControlManager.hasControls();
    }

    /**
     * Index checked by isAiringNow when playback starts. Unlike tilePosition, it does not move as
     * videos advance.
     */
    private final int itemIndex;
    private final Context context;
    /**
     * Row index that is passed, together with tilePosition, to every detail and URL lookup on the
     * data provider.
     */
    final int groupPosition;
    ViewGroup container;
    private YouTubePlayer youTubePlayer;
    private boolean inlineAllowed;
    private final ProgramGroup programGroup;
    private final android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Current tile within the group. The value -1 appears only briefly, inside moveToNext, to wrap
     * the search back to tile 0.
     */
    int tilePosition;
    /**
     * Milliseconds to seek to once the native player is ready. onPlayerReady resets it to 0 after
     * using it.
     */
    int seekPosition;
    private final List<CWStreamingVideoProgram> ribbonPrograms;
    /**
     * attachView sets this to INIT, playback events set PLAYING or PAUSED, and a playback error
     * sets STANDBY.
     */
    public PlaybackState state = PlaybackState.NONE;
    final ProgramLookup dataProvider;
    /**
     * Null when the group is null. It serves as the FeedStateCache key and is compared with
     * "ContinueWatching" in openContentWall.
     */
    final String groupId;
    StreamingPlayerView playerView;

    public InlineVideoPlayer(Context context, boolean inlineAllowed, ProgramGroup programGroup, android.support.v4.app.FragmentManager fragmentManager, int groupPosition, ProgramLookup dataProvider, int itemIndex, List<CWStreamingVideoProgram> ribbonPrograms) {
        this.context = context;
        this.inlineAllowed = inlineAllowed;
        this.programGroup = programGroup;
        this.groupPosition = groupPosition;
        this.itemIndex = itemIndex;
        groupId = programGroup != null ? programGroup.getId() : null;
        this.fragmentManager = fragmentManager;
        this.dataProvider = dataProvider;
        this.ribbonPrograms = ribbonPrograms;
    }

    public void attachView(final ViewGroup container) {
        this.container = container;

        //show thumb-nail
        container.findViewById(ViewIds.video_thumbnail).setOnClickListener(new PlayerClickListener(this));

        // Without native player support, a transparent overlay with a play icon is added instead
        // of a player. Tapping the icon passes the container and the overlay to
        // RemoveViewClickListener.
        if(!DeviceUtils.isNativePlayerSupported()) {
            LinearLayout startLayout = new LinearLayout(context);
            startLayout.setOrientation(LinearLayout.VERTICAL);
            startLayout.setGravity(Gravity.CENTER);
            startLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.peeltv_height)));
            startLayout.setBackgroundColor(Color.TRANSPARENT);

            TextView textView = new TextView(context);
            textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, (int) DeviceUtils.dpToPx(context.getResources(), 5), 0, 0);
            textView.setText(StringIds.peel_tv_tap_to_start);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(15);

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(DrawableIds.inline_play);
            int size = (int) DeviceUtils.dpToPx(context.getResources(), 70);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            startLayout.addView(imageView);
            imageView.setOnClickListener(new RemoveViewClickListener(this, container, startLayout));
            startLayout.setId(ViewIds.app_icon);
            container.addView(startLayout);
        } else if(playerView == null) {
            // initialize playerView
            playerView = new StreamingPlayerView(context);
            // The player reports its events back to this object through PlayerCallback. An already
            // attached player view is kept as it is, so repeated calls do not stack views.
            playerView.setPlayerListener(this);
            playerView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(DimenRes.peeltv_height)));

            container.addView(playerView);
            container.invalidate();
            state = PlaybackState.INIT;
        }
    }

    /**
     * Works only with native player support and a data provider, and expects attachView to have
     * created playerView. The saved feed state is loaded first, so the details and the URL belong
     * to the saved tile. A tile without auto-play URLs starts an MP4 fetch whose callback
     * continues the work. Otherwise, the provider's label for the tile is played from
     * seekPosition.
     */
    public void startPlayback() {
        if (DeviceUtils.isNativePlayerSupported() && dataProvider != null) {
            loadFeedState();
            ProgramDetails details = dataProvider.getProgramDetails(groupPosition, tilePosition);
            bindDetails();
            if (details != null) {
                if (details.getAutoPlayUrls() == null) {
                    // fetch mp4 urls
                    String videoId = DialogUtils.extractVersionParam(details.getDeepLink());
                    Mp4UrlFetcher.fetchMp4Url(videoId, new AutoPlayUrlCallback(this));
                } else {
                    // play now
                    Uri uri = Uri.parse(dataProvider.getLabel(groupPosition, tilePosition));
                    playerView.startPlaying(uri, tilePosition, seekPosition);
                }
            }
        }
    }

    /**
     * Fills the title, thumbnail and duration from the current tile's details. Each view is
     * optional and is skipped when the container does not have it.
     */
    private void bindDetails() {
        if(dataProvider != null) {
            final ProgramDetails details = dataProvider.getProgramDetails(groupPosition, tilePosition);
            TextView durationView = (TextView) container.findViewById(ViewIds.video_duration);
            TextView videoTitle = (TextView) container.findViewById(ViewIds.video_title);
            ImageView thumbnailView = (ImageView) container.findViewById(ViewIds.video_thumbnail);
            if (details != null) {
                if (thumbnailView != null) {
                    String image = details.getImage();
                    ImageLoader.getPicasso(context).load(image == null ? null : Uri.parse(image)).into(thumbnailView);
                }

                if (videoTitle != null) {
                    videoTitle.setText(details.getTitle());
                }

                if (durationView != null) {
                    // Everything after the first colon is kept, so "1:02:30" shows as "02:30". A
                    // value with no colon stays whole, because indexOf returns -1 and substring
                    // then starts at 0.
                    String duration = details.getDuration();
                    //chop off hours in duration
                    if (!TextUtils.isEmpty(duration))
                        durationView.setText(duration.substring(duration.indexOf(":") + 1));
                    else
                        durationView.setText("");
                }
            }
        }
    }

    /**
     * No null check is made, so getFeedState must return a state for groupId, and this one call
     * sets both the tile and the seek.
     */
    private void loadFeedState() {
        FeedState feedState = FeedStateCache.getInstance().getFeedState(groupId);
        seekPosition = feedState.getSeek();
        tilePosition = feedState.getTilePosition();
    }

    /**
     * Called when playback pauses. It stores the time as this tile's seek, saves it to
     * FeedStateCache and marks the state PAUSED. If the reporting player exists, it sends a pause
     * tracking event with the times in whole seconds, so 65400 ms is sent as "65".
     */
    @Override
    public void onPlaybackRangeChanged(boolean nativePlayer, int grandChild, int currentTime) {
        seekPosition = currentTime;
        FeedStateCache.getInstance().saveFeedState(groupId, tilePosition, seekPosition);
        state = PlaybackState.PAUSED;
        if ((nativePlayer && playerView != null) || (!nativePlayer && youTubePlayer != null)) {
            int duration = nativePlayer ? playerView.getDuration() : youTubePlayer.getDurationMillis();
            AiringUtils.sendTrackingEvent(126, 371, "pause"
                    , programGroup.getProgramAirings().get(tilePosition).getProgram().getDeepLink()
                    , String.valueOf(currentTime / 1000)
                    , String.valueOf(duration / 1000), "true", "false", "Peeltv", "youtube", true
                    , nativePlayer ? "native_player" : "youtube_player", "feed_ui", "streaming");
        }
    }

    /**
     * Called when playback starts or resumes. If the reporting player exists and either no
     * provider is set or the item is airing now, the state becomes PLAYING and a tracking event is
     * sent. That event is named "start" when under one second has played and "resume" otherwise.
     * If the item is not airing now, playback is stopped.
     */
    @Override
    public void onPlaybackToggled(boolean nativePlayer, int grandChild, int currentTime) {
        if ((nativePlayer && playerView != null) || (!nativePlayer && youTubePlayer != null)) {
            if(dataProvider == null || dataProvider.isAiringNow(itemIndex)) {
                state = PlaybackState.PLAYING;
                int duration = nativePlayer ? playerView.getDuration() : youTubePlayer.getDurationMillis();
                AiringUtils.sendTrackingEvent(126, 371
                        , currentTime / 1000 > 0 ? "resume" : "start"
                        , programGroup.getProgramAirings().get(tilePosition).getProgram().getDeepLink()
                        , String.valueOf(currentTime / 1000)
                        , String.valueOf(duration / 1000), "true", "false", "Peeltv", "youtube", true
                        , nativePlayer ? "native_player" : "youtube_player", "feed_ui", "streaming");
            } else {
                stopPlayback();
            }
        }
    }

    /**
     * Called when a video ends. It sends an end tracking event using the player's own position and
     * duration, releases any YouTube player, and moves to the tile after grandChild.
     */
    @Override
    public void onPlaybackFlagChanged(boolean nativePlayer, int grandChild, boolean toNext) {
        if ((nativePlayer && playerView != null) || (!nativePlayer && youTubePlayer != null)) {
            int duration = nativePlayer ? playerView.getDuration() : youTubePlayer.getDurationMillis();
            int currentPosition = nativePlayer ? playerView.getCurrentPosition() : youTubePlayer.getCurrentTimeMillis();
            AiringUtils.sendTrackingEvent(126, 371, "end"
                    , programGroup.getProgramAirings().get(tilePosition).getProgram().getDeepLink()
                    , String.valueOf(currentPosition / 1000)
                    , String.valueOf(duration / 1000), "true", "false", "Peeltv", "youtube", true
                    , nativePlayer ? "native_player" : "youtube_player", "feed_ui", "streaming");
            releasePlayer();
            moveToNext(grandChild);
        }
    }

    /**
     * Acts only on the YouTube player. Its position is saved for the current tile, then the player
     * is released and pending fragment transactions run immediately, before the reference is
     * cleared.
     */
    private void releasePlayer() {
        if (youTubePlayer != null) {
            FeedStateCache.getInstance().saveFeedState(groupId, tilePosition, youTubePlayer.getCurrentTimeMillis());
            youTubePlayer.release();
            fragmentManager.executePendingTransactions();
            youTubePlayer = null;
        }
    }

    /**
     * Moves to the first tile after indexOfProvider that has a non-null URL. Past the last tile,
     * getLabel throws IndexOutOfBoundsException, and the search restarts at tile 0 by recursing
     * from -1. A null URL skips on to the next tile. For example, from tile 2 in a group of four
     * where tile 3 has no URL, it tries 3, then 4 throws, and then it tries 0.
     */
    private void moveToNext(int indexOfProvider) {
        if(dataProvider != null) {
            tilePosition = indexOfProvider + 1;
            // skip to next if no url found for the current tile
            String url;
            try {
                url = dataProvider.getLabel(groupPosition, tilePosition);
            } catch (IndexOutOfBoundsException e) {
                tilePosition = -1;
                moveToNext(tilePosition);
                return;
            }
            if(url == null) {
                moveToNext(tilePosition);
            } else {
                removePlayer();
                // This save comes after removePlayer, which stores the old player's position, so
                // the chosen tile ends up saved with seek 0 and starts from the beginning.
                FeedStateCache.getInstance().saveFeedState(groupId, tilePosition, 0);
                bindDetails();
                attachView(container);
                startPlayback();
            }
        }
    }

    /**
     * Called on a playback error. The failed tile is saved with seek 0, the state becomes STANDBY,
     * and both players are removed.
     */
    @Override
    public void onPlaybackChanged(boolean nativePlayer, int indexOfProvider) {
        Logger2.error("InlinePlayer::","error in playing :: "+indexOfProvider+" moving to next video");
        FeedStateCache.getInstance().saveFeedState(groupId, indexOfProvider, 0);
        state = PlaybackState.STANDBY;
        removePlayer();
    }

    /**
     * Progress, seek and buffer events need no handling for an inline tile, so they are ignored.
     */
    @Override
    public void onVideoProgress(int grandChild, int currentPosition) {

    }

    @Override
    public void onSeek(int grandChild, int currentTime) {

    }

    @Override
    public void onBuffer(int grandChild, int startMillis) {

    }

    /**
     * For the native player, this applies a pending seek once, switches the player to inline mode
     * with a PlaybackHandler and refreshes the volume. The return value tells the player whether
     * playback may go on: either inline play is allowed or streaming is possible.
     */
    @Override
    public boolean onPlayerReady(int grandChild, boolean nativePlayer, YouTubePlayer player) {
        if (nativePlayer) {
            if(seekPosition > 0) {
                playerView.seekTo(seekPosition);
                seekPosition = 0;
            }
            playerView.setPlayerType(PlayerMode.PLAYER_INLINE, new PlaybackHandler(this));
            playerView.refreshVolume();
        }
        return inlineAllowed || canStream();
    }

    /**
     * Opens ContentWallActivity on the streaming tab for this group. For the "ContinueWatching"
     * group, the current tile's ribbon id is used as the id instead, and nothing opens when that
     * tile has no ribbon entry. When cast is true, the native player's position is added as
     * video_seek.
     */
    private void openContentWall(boolean cast) {
        if(!groupId.equals("ContinueWatching") || (ribbonPrograms != null && ribbonPrograms.size() > tilePosition)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", TabContentType.STREAMING);
            bundle.putSerializable("display_type", RibbonSchedulesDisplayType.FUTURE);
            bundle.putString("id", groupId.equals("ContinueWatching") ? ribbonPrograms.get(tilePosition).getRibbonId() : groupId);
            bundle.putString("title", programGroup.getTitle());
            bundle.putString("tabId", "4");
            bundle.putString("tabName", "Streaming");
            bundle.putInt("tabOrder", 4);
            bundle.putInt("row", 0);
            bundle.putInt("source_context_id", 44);
            bundle.putInt("position", tilePosition);
            // The video id comes from the tile's deep link. With no details, null is passed to
            // extractVersionParam.
            final ProgramDetails details = dataProvider.getProgramDetails(groupPosition, tilePosition);
            String videoId = DialogUtils.extractVersionParam(details != null ? details.getDeepLink() : null);
            bundle.putString("programId", videoId);
            if(cast)
                bundle.putInt("video_seek", playerView.getCurrentPosition());

            new AnalyticsEvent().setContextId(251)
                    .setEventId(127)
                    .setCarouselId(programGroup.getId())
                    .setCarousel(String.valueOf(programGroup.getId()))
                    .setVideoLink(details != null ? details.getDeepLink() : null)
                    .setVideoId(videoId)
                    .setCarouselOrder(groupPosition)
                    .setType("streaming")
                    .setName(context.getString(StringIds.tab_streaming))
                    .setTabId("4")
                    .setSource("tile view").send();
            Intent watchTVIntent =  new Intent(context, ContentWallActivity.class);
            bundle.putString("parentClazz", BaseActivity.class.getName());
            watchTVIntent.putExtra("bundle", bundle);
            context.startActivity(watchTVIntent);
        }
    }

    @Override
    public void onProgressTick(int grandChild, int currentTime) {

    }

    /**
     * Returns null instead of a Uri when the provider has no URL for that tile.
     */
    public Uri getTileUri(int index) {
        String url = dataProvider.getLabel(groupPosition, index);
        return url != null ? Uri.parse(url) : null;
    }

    @Override
    public void onVideoStateChanged(int grandChild, boolean started) {

    }

    @Override
    public void onVideoSelected(int grandChild) {

    }

    /**
     * Pauses the native player if it is playing but keeps it attached, then releases any YouTube
     * player, saving its position first.
     */
    public void stopPlayback() {
        if (playerView != null) {
            if (playerView.isPlaying())
                playerView.pause();
        }
        releasePlayer();
    }

    /**
     * Resumes from the saved feed state. A missing player, one that is already playing, or one not
     * yet prepared is rebuilt and restarted from the saved state. Otherwise, if the saved tile is
     * the current one, it seeks only when the saved time differs in whole seconds and then starts;
     * 12400 ms and 12900 ms both count as 12 s, so no seek happens. If a different tile was saved,
     * that tile and seek are adopted and PlayerStartTask runs after 300 ms.
     */
    public void resumeOrReload() {
        FeedState feedState = FeedStateCache.getInstance().getFeedState(groupId);

        if(playerView == null || (playerView.isPlaying() || !playerView.isPrepared())) {
            removePlayer();
            attachView(container);
            startPlayback();
        } else {
            if (feedState.getTilePosition() == tilePosition) {
                if (feedState.getSeek() / 1000 != playerView.getCurrentPosition() / 1000)
                    playerView.seekTo(feedState.getSeek());
                playerView.start();
            } else {
                // load video
                tilePosition = feedState.getTilePosition();
                seekPosition = feedState.getSeek();
                ThreadManager.postMainDelayed(TAG, "loading another video", new PlayerStartTask(this), 300L);

            }
        }
    }

    /**
     * Saves the native player's position for the current tile, releases the player and detaches it
     * from the container. The null check makes repeated calls harmless. Any YouTube player is
     * released as well.
     */
    public void removePlayer() {
        if (playerView != null) {
            FeedStateCache.getInstance().saveFeedState(groupId, tilePosition, playerView.getCurrentPosition());
            playerView.releasePlayer();
            container.removeView(playerView);
            playerView = null;
        }

        if (youTubePlayer != null)
            releasePlayer();
    }

    @Override
    public int getCurrentIndex() {
        return tilePosition;
    }

    @Override
    public void onRangeChanged(int grandChild, int startAt) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public PlaybackState getState() {
        return state;
    }

    /**
     * Returns the same value as getCurrentIndex.
     */
    public int getCurrentTile() {
        return tilePosition;
    }
}
