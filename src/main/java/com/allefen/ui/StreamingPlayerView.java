/*
 * A video view that owns one MediaPlayer, draws it on a SurfaceView, and implements
 * MediaPlayerControl for its StreamingControlsView overlay. Playback needs a prepared player
 * (onPrepared), a live surface (surfaceCreated) and no user pause. Whichever of onPrepared and
 * surfaceCreated comes last may start it, and surfaceDestroyed pauses it. startPlaying resets or
 * replaces the player and posts a PlayVideoTask, while switchStream prepares the new source
 * directly. Events go to the PlayerCallback tagged with playerIndex.
 */
package com.allefen.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.IOException;

public class StreamingPlayerView extends RelativeLayout implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayerControl {

    /**
     * The latest percentage written by BufferingUpdateListener; switchStream resets it to 0.
     */
    public                                int    bufferPercentage;
    TextView       errorView;
    ProgressBar    progressBar;
    MediaPlayer    mediaPlayer;
    PlayerCallback listener;
    PlayerMode     playerType;
    /**
     * Sent with every callback; surfaceCreated compares it with the callback's current index
     * before resuming.
     */
    int            playerIndex;
    private final static String TAG = StreamingPlayerView.class.getName();
    private SurfaceView        surfaceView;
    private StreamingControlsView controller;
    /**
     * Position in ms to seek to on the next start; only positive values are applied, and -1 marks
     * it as used.
     */
    private int                  seekPosition;
    private boolean              onStreamingTab;
    private boolean              fullScreen;
    /**
     * True from onPrepared until startPlaying, switchStream or releasePlayer clears it.
     */
    private boolean              prepared  = false;
    private boolean              surfaceReady = false;
    /**
     * Receives message 101 when an inline player is touched.
     */
    private Handler              eventHandler;
    private final Context context;

    /**
     * Instantiates a new streaming player view
     *
     * @param context the context
     */
    public StreamingPlayerView(final Context context) {
        super(context);
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(LayoutResources.stremaing_player_layout, null);
        initViews(view);
        this.prepared = false;
        addView(view);
    }

    /**
     * sets whether the player is on the streaming tab
     *
     * @param onStreamingTab the on streaming tab
     */
    public void setIsOnStremaingTab(final boolean onStreamingTab) {
        this.onStreamingTab = onStreamingTab;
    }

    /**
     * Sets the player type and the handler told about inline touches
     *
     * @param playerType the new player type
     * @param handler    the handler
     */
    public void setPlayerType(final PlayerMode playerType, final Handler handler) {
        this.playerType = playerType;
        this.eventHandler = handler;
        this.controller.setPlayerType(playerType);
    }

    /**
     * init the view
     *
     * @param v the inflated view
     */
    private void initViews(final View v) {
        surfaceView = (SurfaceView) v.findViewById(ViewIds.videoSurface);
        progressBar = (ProgressBar) v.findViewById(ViewIds.progress_bar);
        errorView = (TextView) v.findViewById(ViewIds.player_error_guide);
        surfaceView.getHolder()
                .addCallback(this);
        mediaPlayer = new MediaPlayer();
        // The controller has no layout yet; onPrepared binds it with setAnchorView.
        controller = new StreamingControlsView(context);
        requestFocus();
    }

    public void setPlayerListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Prepares the media for playing
     *
     * @param streamPath the stream path
     * @param track      the track
     * @param position   the position
     */
    final void prepareMedia(final Uri streamPath, final int track, final int position) {
        // Gives the existing player its source and listeners, then prepares it asynchronously, and
        // onPrepared continues. Errors are logged and leave prepared false, so nothing plays. With
        // no player it reports onPlaybackChanged(true, index) instead.
        playerIndex = track;
        seekPosition = position;

        try {
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(context, streamPath);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
                mediaPlayer.setOnCompletionListener(new VideoCompletionListener(StreamingPlayerView.this));
                mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
                mediaPlayer.setOnErrorListener(new VideoErrorListener(this));

                mediaPlayer.prepareAsync();
            } else
            {
                if (listener != null) {
                    listener.onPlaybackChanged(true, playerIndex);
                }
            }
        } catch (final IllegalArgumentException e) {
            Logger2.error(TAG, "IllegalArgument ::: " + e);
        } catch (final SecurityException e) {
            Logger2.error(TAG, "SecurityException ::: " + e);
        } catch (final IllegalStateException e) {
            Logger2.error(TAG, "IllegalStateException ::: " + e);
        } catch (final IOException e) {
            Logger2.error(TAG, "IOException ::: " + e);
        }
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Inline players consume every touch and post 101 only on finger-up, so the controls never
        // appear inline.
        if (playerType == PlayerMode.PLAYER_INLINE) {
            // when in the player_mode_inline, touch only works as a button click
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(101);
                }
            }
            return true;
        }

        // While the loading spinner is visible touches do nothing; otherwise each touch toggles
        // the controls.
        if (this.progressBar.getVisibility() != VISIBLE) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.showDefault();
            }
        }
        // Returning false means only the initial down event of a gesture reaches this view, so the
        // toggle happens on down.
        return false;
    }

    @Override
    public void surfaceChanged(final SurfaceHolder surfaceholder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Marked before the online check, so a later start can run even if the device is offline
        // now.
        surfaceReady = true;
        if (checkOnline()) {
            DeviceUtils.setVideoPlaying(true);
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
                // Resumes only if already prepared, this player is the callback's current index,
                // the user has not paused, and the player is not inline; otherwise onPrepared or a
                // later start handles it.
                if (prepared && listener != null) {
                    if (listener.getCurrentIndex() == playerIndex) {
                        if (!controller.paused && playerType != PlayerMode.PLAYER_INLINE) {
                            start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder surfaceholder) {
        surfaceReady = false;
        // Playback is paused when the surface goes away, and the position at which it stopped is
        // reported.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            if (listener != null) {
                listener.onPlaybackRangeChanged(true, playerIndex, getCurrentPosition());
            }
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        prepared = true;

        // The controller gets its player and layout only now, so its buttons do not exist before
        // the first stream is ready.
        controller.setMediaPlayer(this);
        controller.setAnchorView((FrameLayout) findViewById(ViewIds.videoSurfaceContainer));

        // The callback decides whether this player may start; with no callback it does not start
        // here.
        final boolean canPlay = listener != null ? listener.onPlayerReady(playerIndex, true, null) : false;

        if (surfaceReady && canPlay) {
            refreshVolume();
            mediaPlayer.start();

            // The pending seek is applied once and set to -1, so a later start does not seek
            // again.
            if (seekPosition > 0) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = -1;
            }
        }

        if (listener != null) {
            // Reported whether or not playback actually started.
            listener.onPlaybackToggled(true, playerIndex, 0);
        }

        DeviceUtils.setVideoPlaying(true);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void start() {
        // Silently does nothing unless prepared, the surface is ready and there is no user pause;
        // togglePlayPause clears paused first for that reason.
        if (mediaPlayer != null && prepared && surfaceReady && !controller.paused) {
            if (listener != null) {
                listener.onPlaybackToggled(true, playerIndex, mediaPlayer.getCurrentPosition());
            }

            refreshVolume();
            mediaPlayer.start();
            if (seekPosition > 0) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = -1;
            }
            controller.paused = false;
        }
    }

    @Override
    public boolean canPause() {
        // Always true, so updatePauseEnabled never disables the pause button for this player.
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // With no surface this does nothing; surfaceDestroyed has already paused a playing
            // player and reported the position itself.
            if (surfaceReady) {
                if (listener != null) {
                    listener.onPlaybackRangeChanged(true, playerIndex, getCurrentPosition());
                }

                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void seekTo(final int position) {
        if (mediaPlayer != null) {
            if (prepared) {
                if (listener != null) {
                    listener.onSeek(playerIndex, position);
                }

                mediaPlayer.seekTo(position);
                // This seek replaces a stored position that start has not applied yet.
                seekPosition = -1;
            } else {
                // Before preparation the position is stored, replacing any earlier one, for
                // onPrepared or start to apply.
                seekPosition = position;
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void requestFullScreen(final boolean mute) {
        // Only reports through onVideoStateChanged; the fullScreen field changes only through
        // setFullScreen.
        if (listener != null) {
            listener.onVideoStateChanged(playerIndex, mute);
        }
    }

    @Override
    public void setVolume(final float left, final float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * Reapplies the inline/mute volume rule through the controller just before each start.
     */
    public void refreshVolume() {
        DeviceUtils.setVideoPlaying(true);
        controller.updateMuteButton();
    }

    @Override
    public void onMuteToggled() {
        if (listener != null) {
            listener.onVideoSelected(playerIndex);
        }
    }

    /**
     * Releases the player
     */
    public void releasePlayer() {
        // Leaves the field null; switchStream then builds a new player, and other methods treat
        // null as no playback.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            prepared = false;
            mediaPlayer = null;
        }
    }

    /**
     * starts playing for the first time for the given url from start position
     *
     * @param streamPath    : path for the stream
     * @param currentPlayer : index of the player
     * @param currentTime   : current time of the stream
     */
    public void startPlaying(final Uri streamPath, final int currentPlayer, final int currentTime) {
        Logger2.debug(TAG, "### startPlaying with position " + currentPlayer + " at " + currentTime);

        // When offline only the error view changes.
        if (checkOnline()) {
            playerIndex = currentPlayer;

            // A playing player is stopped and replaced by a new instance, which is attached to the
            // surface if one exists; an idle player is just reset for reuse.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                if (surfaceReady) {
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                }
            } else if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
            prepared = false;
            // The spinner stays visible until onPrepared hides it.
            progressBar.setVisibility(VISIBLE);
            ThreadManager.postMain(TAG, "preparing player", new PlayVideoTask(this, streamPath, currentPlayer, currentTime));
        }
    }

    /**
     * Set full screen;
     *
     * @param fullScreen
     */
    public void setFullScreen(final boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Refreshes the icon and tag so the next fullscreen tap sends the opposite request.
        controller.updateFullscreenIcon();
    }

    /**
     * Show/ hide the control bars
     *
     * @param show the show
     */
    public void showControls(final boolean show) {
        if (show) {
            controller.showDefault();
        } else {
            controller.hide();
        }
    }

    /**
     * Sets the prev/ next listeners
     *
     * @param showNav the show nav
     */
    public void setNavigationEnabled(final boolean showNav) {
        if (showNav) {
            // The first argument becomes the next listener and the second the previous one.
            controller.setPrevNextListeners(new VideoPlayClickListener(this), new VideoStopClickListener(this));
        } else {
            controller.setPrevNextListeners(null, null);
        }
    }

    /**
     * Switch the stream whiling playing
     *
     * @param streamPath    : path for the stream
     * @param currentPlayer : index of the player
     */
    public void switchStream(final Uri streamPath, final int currentPlayer) {
        // Reuses the existing player through stop and reset and sets only the data source again
        // here, without registering listeners again. A null streamPath leaves it reset and
        // unprepared with the spinner showing. With no player it creates one and goes through
        // prepareMedia, which attaches the listeners.
        if (checkOnline()) {
            playerIndex = currentPlayer;

            progressBar.setVisibility(VISIBLE);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                prepared = false;
                // Buffer display starts from zero for the new stream.
                bufferPercentage = 0;

                if (streamPath != null) {
                    try {
                        mediaPlayer.setDataSource(context, streamPath);
                        mediaPlayer.prepareAsync();
                    } catch (final IOException e) {
                        Logger2.error(TAG, "IOException :: " + e);
                    } catch (final IllegalStateException e) {
                        Logger2.error(TAG, "IllegalStateException :: " + e);
                    }
                }
            } else {
                mediaPlayer = new MediaPlayer();
                if (surfaceReady) {
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                }
                prepareMedia(streamPath, currentPlayer, 0);
            }
        }
    }

    @Override
    public void onControlsVisibilityChanged(final int state) {
        if (listener != null) {
            listener.onProgressTick(playerIndex, state);
        }
    }

    /**
     * Check online status and show the error guide when offline
     *
     * @return the boolean
     */
    final boolean checkOnline() {
        // Shows the error guide while offline and hides it otherwise; the callers start nothing
        // when this returns false.
        boolean online = false;
        if (PeelCloud.isOffline()) {
            errorView.setVisibility(VISIBLE);
        } else {
            errorView.setVisibility(GONE);
            online = true;
        }
        return online;
    }
    public boolean isPrepared() {
        return prepared;
    }
}
