/*
 * An overlay of playback controls (play/pause, fullscreen, mute, previous/next, seek bar and
 * times) that drives a MediaPlayerControl. setAnchorView inflates the layout and binds the
 * buttons. show adds this view to the anchor, starts the progress loop in ControllerHandler and
 * schedules a fade-out; hide removes the view. The handler and the click and seek listeners share
 * the package fields player, dragging, showing, handler and timeCurrentView. setMediaPlayer should
 * come before show, because show calls the player without a null check once an anchor is set.
 */
package com.allefen.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allefen.ui.showdetail.VideoWallFragment;
import com.allefen.util.Logger2;

import java.util.Formatter;
import java.util.Locale;

public class StreamingControlsView extends FrameLayout {

    /**
     * Set by setMediaPlayer; while it is null most updates return without doing anything.
     */
    MediaPlayerControl player;
    TextView timeCurrentView;
    /**
     * True while the seek bar is being dragged; updateProgress and the progress loop leave the bar
     * alone then.
     */
    boolean dragging;
    /**
     * True while this view is attached to the anchor; show attaches only when it is false.
     */
    boolean showing;
    /**
     * Message 1 is fade-out and 2 is progress update, matching FADE_OUT and SHOW_PROGRESS below.
     */
    Handler handler = new ControllerHandler(this);
    /**
     * Records a user pause; StreamingPlayerView.start refuses to play while it is true, so
     * re-creating the surface does not resume playback.
     */
    public boolean paused = false;
    /**
     * True when a previous or next listener is set. When it is false and the view is not compact,
     * bindControls hides both buttons.
     */
    private boolean
            hasNavigation;
    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;
    private boolean compact;
    /**
     * formatTime reuses this builder and its formatter, clearing the builder on every call.
     */
    private StringBuilder formatBuilder;
    private Context context;
    private View controllerView;
    private Formatter formatter;
    private ImageView pauseButton;
    private ImageView nextButton;
    private View.OnClickListener pauseClickListener = new PlayPauseClickListener(this);
    private View.OnClickListener fullscreenClickListener = new FullscreenClickListener(this);
    private ImageView prevButton;
    private ImageView fullscreenButton;
    private ImageView muteButton;
    private LinearLayout bottomBar;
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);
    /**
     * The container that show adds this view to and hide removes it from.
     */
    private ViewGroup anchorView;
    private SeekBar progressBar;
    /**
     * PLAYER_INLINE hides most controls and forces the volume to 0.
     */
    private PlayerMode playerType;
    private TextView timeView;

    public StreamingControlsView(Context context) {
        super(context);
        this.context = context;
        this.compact = false;
        Logger2.info("StreamingControlsView", "StreamingControlsView");
    }

    @Override
    public void onFinishInflate() {
        // The controller layout is null until setAnchorView inflates it, so a view created in code
        // binds there rather than here.
        if (this.controllerView != null) {
            bindControls(this.controllerView);
        }
        super.onFinishInflate();
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Both icons depend on the player's state, so they are redrawn as soon as a player is set.
        this.updatePlayPauseIcon();
        this.updateFullscreenIcon();
    }

    /**
     * Sets the view the controller is attached to when it is visible.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        this.anchorView = view;

        FrameLayout.LayoutParams frameParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        // Drops any earlier controller layout; calling this twice inflates and binds a fresh set
        // of buttons.
        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
    }

    protected View createControllerView() {
        LayoutInflater inflater =
                (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the MATCH_PARENT parameters from setAnchorView apply when it
        // is added.
        this.controllerView = inflater.inflate(LayoutResources.media_controller, null);

        bindControls(this.controllerView);
        return this.controllerView;
    }

    private void bindControls(View v) {
        this.pauseButton = (ImageView) v.findViewById(ViewIds.pause);
        if (this.pauseButton != null) {
            this.pauseButton.requestFocus();
            this.pauseButton.setOnClickListener(this.pauseClickListener);
        }

        this.fullscreenButton = (ImageView) v.findViewById(ViewIds.fullscreen);
        if (this.fullscreenButton != null) {
            this.fullscreenButton.requestFocus();
            // The tag starts as "mini"; updateFullscreenIcon switches it between "mini" and
            // "full", and FullscreenClickListener reads it.
            this.fullscreenButton.setTag("mini");
            this.fullscreenButton.setOnClickListener(this.fullscreenClickListener);
        }

        this.bottomBar = (LinearLayout) v.findViewById(ViewIds.bottom_bar);

        this.nextButton = (ImageView) v.findViewById(ViewIds.next);
        // Next and previous are hidden unless compact or a listener was already set;
        // setPrevNextListeners can show them later.
        if (this.nextButton != null && !this.compact && !this.hasNavigation) {
            this.nextButton.setVisibility(View.GONE);
        }

        this.prevButton = (ImageView) v.findViewById(ViewIds.prev);
        if (this.prevButton != null && !this.compact && !this.hasNavigation) {
            this.prevButton.setVisibility(View.GONE);
        }

        this.progressBar = (SeekBar) v.findViewById(ViewIds.mediacontroller_progress);
        if (this.progressBar != null) {
            if (this.progressBar instanceof SeekBar) {
                this.progressBar.setOnSeekBarChangeListener(this.seekBarListener);
            }
            // A range of 0 to 1000 makes progress per-mille of the duration.
            this.progressBar.setMax(MAX_PROGRESS);
        }

        this.timeView = (TextView) v.findViewById(ViewIds.time);
        this.timeCurrentView = (TextView) v.findViewById(ViewIds.time_current);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());

        this.muteButton = (ImageView) v.findViewById(ViewIds.mute);
        // The icon reflects the mute flag shared with VideoWallFragment at bind time.
        this.muteButton.setImageResource(VideoWallFragment.muted ? DrawableIds.inline_mute : DrawableIds.inline_volume);
        this.muteButton.setOnClickListener(new MuteClickListener(this));
        // Applies the stored previous/next listeners and their enabled state to the buttons just
        // found.
        updateNavButtons();
    }

    /**
     * Does nothing until both the button and a player exist. Inline players hide the button; other
     * players show the current mute icon.
     */
    public void updateMuteButton() {
        if (this.muteButton != null && this.player != null) {
            if (this.playerType == PlayerMode.PLAYER_INLINE) {
                this.muteButton.setVisibility(GONE);
            } else {
                this.muteButton.setVisibility(VISIBLE);
                this.muteButton.setImageResource(VideoWallFragment.muted ? DrawableIds.inline_mute : DrawableIds.inline_volume);
            }
            if (this.player != null) {
                // Both channels get the same value: 0 when inline or muted, otherwise 1.
                this.player.setVolume(playerType != PlayerMode.PLAYER_INLINE && !VideoWallFragment.muted ? 1 : 0,
                        playerType == PlayerMode.PLAYER_INLINE || VideoWallFragment.muted ? 0 : 1);
            }
        }
    }

    public void showDefault() {
        show(sDefaultTimeout);
    }

    /**
     * This can only disable; the button is enabled again only through setEnabled.
     */
    private void updatePauseEnabled() {
        if (this.player != null) {
            try {
                if (pauseButton != null && !this.player.canPause()) {
                    this.pauseButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
                // the button stays as it is when the player can't answer
            }
        }
    }

    /**
     * The view is attached only once per visible period; later calls just refresh icons, restart
     * the progress loop and reset the fade-out. A timeout of 0 schedules no fade-out, though one
     * already queued still fires.
     */
    public void show(int timeout) {
        if (!this.showing && this.anchorView != null) {
            // Progress is drawn before attaching, so the first frame shows current times.
            updateProgress();

            if (this.pauseButton != null) {
                this.pauseButton.requestFocus();
            }

            updatePauseEnabled();

            FrameLayout.LayoutParams tlp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );

            // The player is told before the view is added to the anchor.
            player.onControlsVisibilityChanged(View.VISIBLE);
            this.anchorView.addView(this, tlp);
            this.showing = true;
        }

        updatePlayPauseIcon();
        updateFullscreenIcon();

        // Starts the self-rescheduling progress loop in ControllerHandler.
        handler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = handler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            // Removing earlier fade-outs restarts the countdown: two calls 2 s apart with 3000
            // hide the controls 5 s after the first call.
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Does nothing without an anchor. An IllegalArgumentException from the steps below is logged,
     * and showing is cleared either way.
     */
    public void hide() {
        if (this.anchorView != null) {
            try {
                player.onControlsVisibilityChanged(View.GONE);
                this.anchorView.removeView(this);
                // Stops the progress loop; a queued fade-out is not removed here.
                this.handler.removeMessages(SHOW_PROGRESS);
            } catch (IllegalArgumentException ex) {
                Logger2.warn("MediaController", "already removed");
            }
            this.showing = false;
        }
    }

    /**
     * Default fade-out in ms, the two handler message codes, and the seek bar maximum.
     */
    private static final int sDefaultTimeout      = 3000;
    private static final int FADE_OUT             = 1;
    private static final int SHOW_PROGRESS        = 2;
    private static final int MAX_PROGRESS         = 1000;

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss from one hour up. 3725000 ms gives 3725 s, that is
     * 1 h 2 min 5 s, shown as "1:02:05"; 65000 ms gives "01:05". toString copies the text before
     * the next call clears the builder.
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        this.formatBuilder.setLength(0);
        return hours > 0 ? this.formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : this.formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 and changes nothing when there is no player, a drag is in progress, or playback is
     * stopped, so a paused view keeps its last values. Otherwise the bar shows per-mille of the
     * duration (30000 of 120000 ms gives 250). Buffer percent becomes secondary progress (45 gives
     * 450). The position in ms goes back to ControllerHandler for timing.
     */
    final int updateProgress() {
        if (this.player == null || this.dragging || !this.player.isPlaying()) {
            return 0;
        }
        int position = this.player.getCurrentPosition();
        int duration = this.player.getDuration();
        if (this.progressBar != null) {
            // An unknown or zero duration leaves the main bar as it was, avoiding division by
            // zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                this.progressBar.setProgress((int) pos);
            }
            int percent = this.player.getBufferPercentage();
            this.progressBar.setSecondaryProgress(percent * 10);
        }

        if (this.timeView != null) {
            this.timeView.setText(formatTime(duration));
        }
        if (this.timeCurrentView != null) {
            this.timeCurrentView.setText(formatTime(position));
        }
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches unconsumed, so the parent view handles them.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    /**
     * Keys act only when a player exists; without one every key is reported handled and nothing
     * happens. Play/pause, play, stop/pause, back and menu act only on the first down event; their
     * up events and repeats are swallowed. Volume keys go to the default dispatch, and any other
     * key shows the controls and is then dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        if (this.player != null) {
            int keyCode = event.getKeyCode();
            boolean uniqueDown = event.getRepeatCount() == 0
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            // Headset hook, play/pause and space all toggle playback in the final else branch.
            if (keyCode != KeyEvent.KEYCODE_HEADSETHOOK
                    && keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    && keyCode != KeyEvent.KEYCODE_SPACE) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (uniqueDown && !this.player.isPlaying()) {
                        this.player.start();
                        updatePlayPauseIcon();
                        show(sDefaultTimeout);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (uniqueDown && this.player.isPlaying()) {
                        this.player.pause();
                        updatePlayPauseIcon();
                        show(sDefaultTimeout);
                    }
                } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                        && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                        && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
                    // Back and menu hide the controls and are reported handled, so they are not
                    // passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                        if (uniqueDown) {
                            hide();
                        }
                    } else {
                        show(sDefaultTimeout);
                        handled = super.dispatchKeyEvent(event);
                    }
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            } else {
                if (uniqueDown) {
                    togglePlayPause();
                    show(sDefaultTimeout);
                    if (this.pauseButton != null) {
                        this.pauseButton.requestFocus();
                    }
                }
            }
        }
        return handled;
    }

    /**
     * The icon reflects isPlaying at the moment of the call and needs a bound layout and a player.
     */
    public void updatePlayPauseIcon() {
        if (this.controllerView == null || this.pauseButton == null || this.player == null) {
            return;
        }

        if (this.player.isPlaying()) {
            this.pauseButton.setImageResource(DrawableIds.inline_pause);
        } else {
            this.pauseButton.setImageResource(DrawableIds.inline_play);
        }
    }

    /**
     * The tag written here is what the next fullscreen tap reads: in full screen it is "full", so
     * that tap passes false to setMuted.
     */
    public void updateFullscreenIcon() {
        if (this.controllerView == null || this.fullscreenButton == null || this.player == null) {
            return;
        }

        if (this.player.isFullScreen()) {
            this.fullscreenButton.setImageResource(DrawableIds.inline_exit_fullscreen);
            this.fullscreenButton.setTag("full");
        } else {
            this.fullscreenButton.setImageResource(DrawableIds.inline_fullscreen);
            this.fullscreenButton.setTag("mini");
        }
    }

    final void togglePlayPause() {
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.paused = true;
                this.player.pause();
            } else {
                // Cleared before calling start, because StreamingPlayerView.start plays nothing
                // while paused is true.
                this.paused = false;
                this.player.start();
            }
            updatePlayPauseIcon();
        }
    }

    /**
     * Only forwards the flag to the player's requestFullScreen; FullscreenClickListener passes
     * true when the button is in its "mini" state.
     */
    void setMuted(boolean mute) {
        if (this.player != null) {
            this.player.requestFullScreen(mute);
        }
    }

    /**
     * Next and previous are enabled only when their listener exists; updatePauseEnabled may
     * disable pause again right after.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.pauseButton != null) {
            this.pauseButton.setEnabled(enabled);
        }
        if (this.nextButton != null) {
            this.nextButton.setEnabled(enabled && this.nextListener != null);
        }
        if (this.prevButton != null) {
            this.prevButton.setEnabled(enabled && this.prevListener != null);
        }
        if (this.progressBar != null) {
            this.progressBar.setEnabled(enabled);
        }
        updatePauseEnabled();
        super.setEnabled(enabled);
    }

    private void updateNavButtons() {
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(this.nextListener);
            this.nextButton.setEnabled(this.nextListener != null);
        }
        if (this.prevButton != null) {
            this.prevButton.setOnClickListener(this.prevListener);
            this.prevButton.setEnabled(this.prevListener != null);
        }
    }

    /**
     * Works before or after the layout exists: before, bindControls applies the stored values;
     * after, the buttons are updated here. When bound and not compact, both buttons are shown
     * first, then hidden again if neither listener is set.
     */
    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        this.nextListener = next;
        this.prevListener = prev;
        this.hasNavigation = this.nextListener != null || this.prevListener != null;

        if (this.controllerView != null) {
            updateNavButtons();
            if (this.nextButton != null && !this.compact) {
                this.nextButton.setVisibility(View.VISIBLE);
            }
            if (this.prevButton != null && !this.compact) {
                this.prevButton.setVisibility(View.VISIBLE);
            }
            if (!this.hasNavigation && this.nextButton != null && this.prevButton != null) {
                this.nextButton.setVisibility(View.GONE);
                this.prevButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a bound layout (setAnchorView), since these views are used without null checks.
     * Only PLAYER_INLINE changes visibility; other types leave the controls as they are.
     */
    public void setPlayerType(PlayerMode type) {
        this.playerType = type;
        if (this.playerType == PlayerMode.PLAYER_INLINE) {
            this.progressBar.setVisibility(GONE);
            this.fullscreenButton.setVisibility(GONE);
            this.pauseButton.setVisibility(GONE);
            this.bottomBar.setVisibility(GONE);
            this.muteButton.setVisibility(GONE);
        }
    }
}
