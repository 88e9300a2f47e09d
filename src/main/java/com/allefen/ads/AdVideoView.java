/*
 * Shows one video ad. bindAd reads the video, banner and tracker bundles, wires click and touch
 * listeners, sends impression trackers and, when autoplay is on, starts asynchronous buffering.
 * Playback begins in onPrepared, while surfaceCreated attaches the display. The progress runnable
 * is posted from whichever of those two callbacks finds both the player and the surface ready.
 * Pause, resume, mute and fullscreen switches change the player and swap control visibility,
 * sending the matching URL from trackingUrls. Completion or a player error calls releasePlayer,
 * which hides and resets the view, frees the player and sets released so that later calls skip it.
 */
package com.allefen.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProviderType;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Video ad slot that plays a MediaPlayer on its own SurfaceView, with a banner or campaign message
 * beside it and a fullscreen mode with its own controls. It listens for playback completion,
 * playback errors, the video getting ready and the surface lifecycle.
 */
public class AdVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    final static String TAG = AdVideoView.class.getName();
    /**
     * Size of the video view, saved on entering fullscreen and restored on leaving it; both stay 0
     * until fullscreen is first entered.
     */
    private int savedWidth = 0;
    private int savedHeight = 0;
    private boolean fullscreen;
    private String imageUrl;
    String clickUrl;
    private String videoUrl;
    String videoClickUrl;
    private boolean muted;
    private boolean autoplay;
    /**
     * Keyed by the same names bindAd reads from the trackers bundle, and holding only non-empty
     * entries, so a missing key means that event is not tracked.
     */
    Map<String, String> trackingUrls = new HashMap<String, String>();
    private SurfaceHolder surfaceHolder;
    /**
     * Bound to the looper of the thread that builds the view; the progress runnable is posted and
     * removed through it.
     */
    Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, captured by pausePlayback and used by resumePlayback to
     * seek; resetState and releasePlayer set it back to 0.
     */
    private int savedPosition;
    /**
     * Set by releasePlayer and by a failed surfaceCreated, and cleared by initSurface;
     * startPlayback, surfaceCreated and releasePlayer check it so the freed player is not touched
     * again.
     */
    boolean released;
    boolean started;
    boolean finished;
    boolean seeking;
    private int videoWidth;
    private int videoHeight;
    /**
     * The mute actually applied to the player, as opposed to muted, which is the starting setting
     * of the bound ad.
     */
    boolean mutedState = false;
    private boolean paused;
    /**
     * Once true, fitVideoSize returns early; resetState leaves it set.
     */
    private boolean sizeInitialized;
    private SurfaceView videoView;
    private View videoContainer;
    private View adContainer;
    private ImageView bannerView;
    private TextView campaignMessage;
    private View playbackControls;
    SeekBar progressBar;
    private ImageView playPauseButton;
    private ImageButton muteButton;
    private ImageButton originalMuteButton;
    private ImageButton originalCloseButton;
    private ImageButton minimizeButton;
    TextView elapsedText;
    TextView durationText;

    Runnable progressRunnable = new VideoProgressRunnable(this);

    public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdVideoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every child view is found before setViewEnabled(false), because that call runs resetState,
     * which writes to those views; the view therefore starts hidden until bindAd enables it.
     */
    private void initViews() {
        // this layout has all elements (video, image and progress info) of a
        // video ad slot
        inflate(getContext(), LayoutResources.advideoview, this);

        adContainer = findViewById(ViewIds.adview_container);

        videoContainer = findViewById(ViewIds.video_container_view);
        videoView = (SurfaceView) findViewById(ViewIds.video_view);

        // banner image and campaign message, shown outside fullscreen mode
        campaignMessage = (TextView) findViewById(ViewIds.campaign_message_text);
        bannerView = (ImageView) findViewById(ViewIds.ad_banner_view);

        // playback controls shown in fullscreen mode
        playbackControls = findViewById(ViewIds.playback_ctrl_view);
        progressBar = (SeekBar) findViewById(ViewIds.video_progressbar);
        muteButton = (ImageButton) findViewById(ViewIds.video_btn_mute);
        minimizeButton = (ImageButton) findViewById(ViewIds.video_btn_min_scr);
        playPauseButton = (ImageButton) findViewById(ViewIds.video_btn_playpause);

        // original controls (always visible when not in fullscreen mode)
        originalCloseButton = (ImageButton) findViewById(ViewIds.video_original_btn_close);
        originalMuteButton = (ImageButton) findViewById(ViewIds.video_original_btn_mute);

        elapsedText = (TextView) findViewById(ViewIds.time_elapse_text);
        durationText = (TextView) findViewById(ViewIds.time_duration_text);

        // surfaceHolder is still null here, so the real display is attached later in
        // surfaceCreated.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setScreenOnWhilePlaying(true);

        setViewEnabled(false);
    }

    /**
     * Returns the playback flags, tracker map and controls to their starting look whenever the
     * view is disabled; setFullscreen(false) returns at once when the view is already out of
     * fullscreen.
     */
    private void resetState() {
        savedPosition = 0;

        trackingUrls.clear();

        started = false;
        finished = false;
        seeking = false;
        setFullscreen(false);
        
        campaignMessage.setText("");
        bannerView.setVisibility(View.GONE);
        elapsedText.setText(DeviceUtils.formatTime(0));
        durationText.setText(DeviceUtils.formatTime(0));
        progressBar.setProgress(0);

        videoView.setBackgroundResource(0);
        videoView.setZOrderMediaOverlay(true);
        videoView.requestFocus();
        // Clicks on the video stay off until surfaceCreated turns them back on.
        videoView.setClickable(false);
        muteButton.setImageResource(DrawableIds.video_vol);
        originalMuteButton.setImageResource(DrawableIds.btn_ad_video_vol_stateful);
        playPauseButton.setImageResource(DrawableIds.video_pause_btn);
        setFullscreen(false);
    }

    /**
     * Touches the player only when video carries a non-empty 'url'; otherwise the slot is hidden
     * and reset. With autoplay on, buffering starts before this method returns.
     */
    public void bindAd(Bundle video, Bundle image, Bundle trackers, String message, final int slot) {

        if (video != null && video.containsKey("url") && !TextUtils.isEmpty(video.getString("url"))) {
            // video url is valid
            videoUrl = AdRequestUtils.replaceCacheBuster(video.getString("url"));
            videoClickUrl = AdRequestUtils.replaceCacheBuster(video.getString("video_click_url"));

            // default is mute; play with sound only if it is set to 'on'
            muted = video.containsKey("sound") && video.getString("sound").equalsIgnoreCase("on") ? false : true;
            muteButton.setImageResource(muted ? DrawableIds.video_vol : DrawableIds.video_vol_mute);
            originalMuteButton.setImageResource(muted ? DrawableIds.btn_ad_video_vol_stateful : DrawableIds.btn_ad_video_mute_stateful);

            // default is auto play; turn autoplay off if it is set to 'off'
            autoplay = true;
            if (video.containsKey("autoplay") && video.getString("autoplay").equalsIgnoreCase("off"))
                autoplay = false;

            setViewEnabled(true);

            // Each tracker is copied only when present and non-empty, after replaceCacheBuster, so
            // the later containsKey checks also mean "this event is tracked".
            if (trackers != null) {
                if (trackers.containsKey("on_video_start") && !TextUtils.isEmpty(trackers.getString("on_video_start"))) {
                    trackingUrls.put("on_video_start", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_start")));
                }
                if (trackers.containsKey("on_video_stop") && !TextUtils.isEmpty(trackers.getString("on_video_stop"))) {
                    trackingUrls.put("on_video_stop", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_stop")));
                }
                if (trackers.containsKey("on_video_end") && !TextUtils.isEmpty(trackers.getString("on_video_end"))) {
                    trackingUrls.put("on_video_end", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_end")));
                }
                if (trackers.containsKey("on_video_resume") && !TextUtils.isEmpty(trackers.getString("on_video_resume"))) {
                    trackingUrls.put("on_video_resume", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_resume")));
                }
                if (trackers.containsKey("on_video_25") && !TextUtils.isEmpty(trackers.getString("on_video_25"))) {
                    trackingUrls.put("on_video_25", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_25")));
                }
                if (trackers.containsKey("on_video_50") && !TextUtils.isEmpty(trackers.getString("on_video_50"))) {
                    trackingUrls.put("on_video_50", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_50")));
                }
                if (trackers.containsKey("on_video_75") && !TextUtils.isEmpty(trackers.getString("on_video_75"))) {
                    trackingUrls.put("on_video_75", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_75")));
                }
                if (trackers.containsKey("on_video_mute") && !TextUtils.isEmpty(trackers.getString("on_video_mute"))) {
                    trackingUrls.put("on_video_mute", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_mute")));
                }
                if (trackers.containsKey("on_video_unmute") && !TextUtils.isEmpty(trackers.getString("on_video_unmute"))) {
                    trackingUrls.put("on_video_unmute", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_unmute")));
                }
                if (trackers.containsKey("on_banner_click") && !TextUtils.isEmpty(trackers.getString("on_banner_click"))) {
                    trackingUrls.put("on_banner_click", AdRequestUtils.replaceCacheBuster(trackers.getString("on_banner_click")));
                }
                if (trackers.containsKey("on_video_click") && !TextUtils.isEmpty(trackers.getString("on_video_click"))) {
                    trackingUrls.put("on_video_click", AdRequestUtils.replaceCacheBuster(trackers.getString("on_video_click")));
                }
            }

            if (!TextUtils.isEmpty(message)) {
                campaignMessage.setText(message);
            }

            // A banner replaces the campaign message: with a valid image entry the message view is
            // hidden even if a message was set above.
            if (image != null && image.containsKey("image") && !TextUtils.isEmpty(image.getString("image"))) {
                // image url is valid
                imageUrl = image.getString("image");
                if (image.containsKey("click_url") && !TextUtils.isEmpty(image.getString("click_url"))) {
                    // handle image click to open the click url
                    clickUrl = AdRequestUtils.replaceCacheBuster(image.getString("click_url"));
                    // The click handler is wired only when click_url is non-empty; otherwise the
                    // banner shows without one.
                    bannerView.setOnClickListener(new BannerClickListener(this, slot));
                }
                image.getString("size", null);
                bannerView.setVisibility(View.VISIBLE);
                campaignMessage.setVisibility(View.GONE);
                // Picasso loads only well-formed URLs, skips the memory cache and fills the banner
                // with a centre crop; a malformed URL leaves the banner visible but empty.
                if (URLUtil.isValidUrl(imageUrl)) {
                	ImageLoader.getPicasso(getContext()).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop().into(bannerView);
                }
                // The banner impression is sent at bind time, before any playback.
                String bannerImpression = image.getString("banner_impression", null);
                if (!TextUtils.isEmpty(bannerImpression)) {
                    sendTrack(AdRequestUtils.replaceCacheBuster(bannerImpression));
                }
                new AnalyticsEvent().setEventId(222).setContextId(slot).setType(AdDisplayType.VIDEO.toString())
                        .setProvider(AdProviderType.PEEL.toString()).setUrl(clickUrl).send();
            }

            // Each listener is built with this view, plus the slot where given, so it works
            // through this instance.
            progressBar.setOnTouchListener(new VideoTouchConsumer(this));
            muteButton.setOnClickListener(new AudioMuteClickListener(this));
            originalMuteButton.setOnClickListener(new AudioMuteAltClickListener(this));
            originalCloseButton.setOnClickListener(new VideoRestartClickListener(this, slot));
            minimizeButton.setOnClickListener(new ExitFullscreenClickListener(this));
            playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
            videoView.setOnClickListener(new VideoClickListener(this, slot));

            // Must run before startPlayback, because it registers the prepared listener that
            // prepareAsync reports back to.
            initSurface();

            // Both the single video_impression and each entry of video_impression_trackers are
            // sent now, whether or not autoplay starts the video.
            String videoImpression = video.getString("video_impression", null);
            if (!TextUtils.isEmpty(videoImpression)) {
                sendTrack(AdRequestUtils.replaceCacheBuster(videoImpression));
            }

            ArrayList<String> impressions = video.getStringArrayList("video_impression_trackers");
            if (impressions != null) {
                for (String t : impressions) {
                    sendTrack(AdRequestUtils.replaceCacheBuster(t));
                }
            }

            // startPlayback only starts buffering; playback starts in onPrepared once the player is
            // ready.
            if (autoplay)
                startPlayback();
        }
        else {
            // video url is invalid. disable this ad slot.
            setViewEnabled(false);
        }
    }

    /**
     * Clears released and routes completion, error, prepared and surface lifecycle events to this
     * view.
     */
    private void initSurface() {
        released = false;
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    /**
     * Disabling hides the view and resets it; enabling only shows it and keeps the current state.
     */
    public void setViewEnabled(boolean enabled) {
        setVisibility(enabled ? VISIBLE : GONE);
        if (!enabled)
            resetState();
    }

    /**
     * A request for the current mode does nothing, so the saved sizes are captured only once per
     * entry into fullscreen.
     */
    public void setFullscreen(boolean on) {
        if (on == fullscreen)
            return;

        if (!on) {
            // set non-fullscreen layout params
            fullscreen = false;
            setPlaybackCtrlVisible(false);
            originalMuteButton.setVisibility(View.VISIBLE);
            originalCloseButton.setVisibility(View.VISIBLE);
            // Leaving fullscreen shows the banner or the message, depending on whether bindAd
            // found an image URL.
            bannerView.setVisibility(imageUrl != null ? View.VISIBLE : View.GONE);
            campaignMessage.setVisibility(imageUrl != null ? GONE : VISIBLE);

            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = savedHeight;
            videoContainer.setLayoutParams(params);

            params = videoView.getLayoutParams();
            params.width = savedWidth;
            params.height = savedHeight;
            videoView.setLayoutParams(params);

            params = adContainer.getLayoutParams();
            // -2 is WRAP_CONTENT, so the ad container shrinks back around its children.
            params.height = -2;
            adContainer.setLayoutParams(params);

            // A video paused while in fullscreen resumes on leaving it.
            if (paused)
                resumePlayback();
        }
        else {
            // set fullscreen layout params
            fullscreen = true;
            setPlaybackCtrlVisible(true);
            bannerView.setVisibility(View.GONE);
            campaignMessage.setVisibility(View.GONE);
            originalMuteButton.setVisibility(View.GONE);
            originalCloseButton.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            adContainer.setLayoutParams(params);

            // save
            savedWidth = videoView.getWidth();
            // Saved before the video view's params are changed below, so they hold the size the
            // view had before fullscreen.
            savedHeight = videoView.getHeight();
            
            // videoWidth and videoHeight are set once the video size is known. Until then both are 0, the
            // ratio is NaN and the heights below cast to 0.
            float videoRatio = (float) videoWidth / videoHeight;

            // resize
            params = videoContainer.getLayoutParams();
            // Height follows the root view width and the video ratio: a 1080 px wide root and a
            // 1280x720 video give a ratio of about 1.78 and a height of 607 px.
            params.height = (int) (videoContainer.getRootView().getWidth() / videoRatio);
            videoContainer.setLayoutParams(params);
            
            params = videoView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = (int) (videoContainer.getRootView().getWidth() / videoRatio);
            videoView.setLayoutParams(params);
        }
    }

    private void setPlaybackCtrlVisible(boolean on) {
        playbackControls.setVisibility(on ? View.VISIBLE: View.GONE);
    }

    final void sendTrack(String url) {
        // Every tracker in this class is sent through this one call.
        NotificationUtil.sendTrackingRequests(url);
    }

    /**
     * Start playback from beginning
     */
    public void startPlayback() {
        // Only IOException is caught; in that case the player is reset and the slot hidden.
        try {
            // After releasePlayer the player is null and released is true, so a late call does
            // nothing.
            if (mediaPlayer != null && !released) {
                mediaPlayer.setDataSource(getContext(), Uri.parse(videoUrl));
                // Buffers off the main thread; a video that cannot be loaded ends in onError.
                mediaPlayer.prepareAsync();
            }
        }
        catch (IOException e) {
            Logger2.debug(TAG, "Cannot play video from:" + videoUrl);
            mediaPlayer.reset();
            setViewEnabled(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Mute is applied before start so a muted ad never plays sound; setAudioMute would do
        // nothing here, since it acts only on a playing player.
        if (muted) {
            mediaPlayer.setVolume(0f, 0f);
            mutedState = true;
        }
        mediaPlayer.start();
        // Sizing and progress need a live surface; when the surface is not valid yet,
        // surfaceCreated handles both once it arrives.
        if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
            fitVideoSize();
            // the surface came first, so progress updates start here
            handler.post(progressRunnable);
        }
        if (trackingUrls.containsKey("on_video_start")) {
            sendTrack(trackingUrls.get("on_video_start"));
        }
    }

    /**
     * Pause playback where it is
     */
    public void pausePlayback() {
        // Only a playing player is paused, so a second call does not overwrite savedPosition or
        // resend the stop tracker.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            savedPosition = mediaPlayer.getCurrentPosition();

            playPauseButton.setImageResource(DrawableIds.video_play_btn);
            if (trackingUrls.containsKey("on_video_stop")) {
                sendTrack(trackingUrls.get("on_video_stop"));
            }
        }
    }

    /**
     * Stop and release the playback and its resource
     */
    public void releasePlayer() {
        // The progress runnable is removed on every call, even when the player is already
        // released.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && !released) {
            // setViewEnabled(false) runs resetState, which also clears trackingUrls, so no tracker
            // fires for this ad after release.
            setViewEnabled(false);
            mediaPlayer.stop();
            mediaPlayer.release();
            // With the player nulled, the null checks in the start, pause, resume and mute methods
            // skip it.
            mediaPlayer = null;
            surfaceHolder = null;
            released = true;
            savedPosition = 0;
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Resume playback from where it was paused
     */
    public void resumePlayback() {
        if (mediaPlayer != null) {
            // savedPosition is 0 after a reset, so resuming then starts from the beginning.
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
            paused = false;

            playPauseButton.setImageResource(DrawableIds.video_pause_btn);
            if (trackingUrls.containsKey("on_video_resume")) {
                sendTrack(trackingUrls.get("on_video_resume"));
            }
        }
    }

    public void setAudioMute(boolean on) {
        try {
            // Nothing changes unless the player is playing, so mute calls made while buffering or
            // paused are dropped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (on) {
                    mediaPlayer.setVolume(0f, 0f);
                    if (trackingUrls.containsKey("on_video_mute")) {
                        sendTrack(trackingUrls.get("on_video_mute"));
                    }
                }
                else {
                    mediaPlayer.setVolume(1f, 1f);
                    if (trackingUrls.containsKey("on_video_unmute")) {
                        sendTrack(trackingUrls.get("on_video_unmute"));
                    }
                }
                muteButton.setImageResource(on ? DrawableIds.video_vol : DrawableIds.video_vol_mute);
                originalMuteButton.setImageResource(on ? DrawableIds.btn_ad_video_vol_stateful : DrawableIds.btn_ad_video_mute_stateful);
                mutedState = on;
            }
        }
        catch (Exception e) {
            // If a player call throws, the error is only logged; since the icon and mutedState
            // updates come after those calls, they keep their old values.
            Logger2.debug(TAG, e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (!released) {
                // Runs again whenever the surface is recreated, re-attaching the display to the
                // new holder.
                mediaPlayer.setDisplay(holder);
                // Takes effect only if the video is already playing; otherwise onPrepared applies
                // the mute.
                if (muted)
                    setAudioMute(muted);

                // resize to fit
                fitVideoSize();

                videoView.setClickable(true);
                // Progress updates start only once the surface is attached. While an autoplay
                // video still buffers, onPrepared starts them instead.
                if (!autoplay || mediaPlayer.isPlaying())
                    handler.post(progressRunnable);
            }
        }
        catch (Exception e) {
            // On failure the view hides itself and frees the player directly, without resetState,
            // so trackers and controls keep their values.
            Logger2.debug(TAG, e.getMessage());
            setVisibility(GONE);
            handler.removeCallbacks(progressRunnable);
            mediaPlayer.release();
            mediaPlayer = null;
            surfaceHolder = null;
            released = true;
        }
    }

    /**
     * Sizes the video view once to the video's aspect ratio inside the container, and returns
     * early until the player reports a positive size. Example: a 1080x600 container with a 600 px
     * high video view and a 1920x800 video gives ratio 2.4 and an adjusted width of 1440, which is
     * over 1080, so the view becomes 1080x450. A 1280x720 video gives 1066, which is within 1080,
     * so the view becomes 1066x600.
     */
    private void fitVideoSize() {
        if (sizeInitialized || mediaPlayer.getVideoWidth() <= 0 || mediaPlayer.getVideoHeight() <= 0)
            return;
        sizeInitialized = true;
        // These fields also feed the fullscreen height in setFullscreen.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        float boundWidth = videoContainer.getWidth();
        float boundHeight = videoContainer.getHeight();
        float ratio = (float) videoWidth / videoHeight;
        float widthRatioAdj = videoView.getHeight() * ratio;

        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (widthRatioAdj > boundWidth) {
            params.width = (int) boundWidth;
            params.height = (int) (boundWidth / ratio);
        }
        else {
            params.width = (int) widthRatioAdj;
            params.height = (int) boundHeight;
        }
        videoView.setLayoutParams(params);

        // Both containers go back to WRAP_CONTENT (-2) so they wrap the resized video view.
        params = videoContainer.getLayoutParams();
        params.height = -2;
        videoContainer.setLayoutParams(params);

        params = adContainer.getLayoutParams();
        params.height = -2;
        adContainer.setLayoutParams(params);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder gone, onPrepared skips sizing and progress until a new surface is
        // created.
        surfaceHolder = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // video end tracking url
        if (trackingUrls.containsKey("on_video_end")) {
            // Removed after sending so it fires once; releasePlayer then clears the remaining
            // trackers.
            sendTrack(trackingUrls.get("on_video_end"));
            trackingUrls.remove("on_video_end");
        }
        // release the player once playback ends
        releasePlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion. By then trackingUrls is cleared and released is set, so that call sends
        // nothing and only removes the progress callback again.
        releasePlayer();
        return false;
    }
}
