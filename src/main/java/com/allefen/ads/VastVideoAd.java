/*
 * Runs a VAST video ad inside a container with the IMA SDK. The constructor inflates the ad
 * layout, builds the player controller and inline controller that act as the SDK's player,
 * registers a connectivity receiver and creates the ads loader. sendRequestEvent builds the ad tag
 * URL and checkVastAd fetches it through ThreadManager. VastResponseCallback then calls
 * renderVastAd, which posts RenderVastTask to request ads. The listener classes read and write
 * this object's package-visible fields such as adsManager, canPlay and pendingPlay. unbindVideo
 * posts UnbindVideoTask to undo the setup on the main thread.
 */
package com.allefen.ads;

import com.allefen.ui.LayoutResources;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.moat.analytics.mobile.IMAMoatPlugin;
import com.moat.analytics.mobile.IMATrackerManager;
import com.moat.analytics.mobile.MoatFactory;
import com.allefen.ad.AdDetails;
import com.allefen.ad.AdProvider;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.PlaybackState;
import com.allefen.ui.listing.VideoPlayerController;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceInfo;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class VastVideoAd extends AbstractAd implements View.OnFocusChangeListener {
    static final String LOG_TAG = VastVideoAd.class.getName();

    private String adId = null;
    private String adSize = null;
    /**
     * Width and height strings split from the companion banner size; they are used only when the
     * split gives exactly two parts, here and in RenderVastTask, which parses them as integers.
     */
    String[] companionSize = null;
    private String adTagUrl;

    /**
     * Both containers below are looked up inside adView: the SDK draws its ad UI into
     * adUiContainer and the companion banner into companionSlotContainer.
     */
    ViewGroup adUiContainer;
    ViewGroup companionSlotContainer;
    ViewGroup adView;

    private VideoView videoView;
    VideoPlayerController playerController;
    InlineVideoController inlineVideoController;

    IMATrackerManager moatTracker;
    ImaSdkFactory sdkFactory;
    AdsLoader adsLoader;
    AdsManager adsManager;
    AdDisplayContainer adDisplayContainer;

    private StringBuilder adTagBuilder;

    /**
     * RenderVastTask tells the SDK the ad will auto play only when this is true, and STARTED
     * pauses the ad while this and pendingPlay are both false. It starts false; only
     * ConnectivityReceiver sets it, to autoPlay, when a broadcast finds the device online.
     */
    boolean canPlay = false;
    boolean autoPlay = false;
    /**
     * Set when the user taps play while no ads manager exists; the next STARTED event plays
     * regardless of canPlay and clears it.
     */
    boolean pendingPlay = false;
    private boolean hasSound = false;

    private AdDetails adDetails;
    /**
     * Receives complete(true, 0, null) on LOADED and complete(false, 0, message) from the
     * listeners' failure paths; each use is guarded against null.
     */
    AsyncCallback adCallback;

    public VastVideoAd(Context context, int room, String decoderRoom, String uuid, AdProvider adProvider, ViewGroup viewContainer,
                       AdType adType, String screen, AdDetails details, AsyncCallback callback) {
        super(context, room, decoderRoom, uuid, adProvider, viewContainer, adType, screen, callback);

        // Inflated with attachToRoot false; adView is added to the container only when the LOADED
        // event arrives.
        adView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutResources.video_ad_view, viewContainer, false);
        adUiContainer = (ViewGroup) adView.findViewById(ViewIds.adUiContainer);
        companionSlotContainer = (ViewGroup) adView.findViewById(ViewIds.companionAdSlot);

        this.autoPlay = details.isAutoPlay();
        this.hasSound = details.hasSound();
        adDetails = details;

        adCallback = callback;

        // no auto play while offline
        if (!DeviceInfo.isOnline(Settings2.get(AppSettings.APP_CONTEXT)))
            canPlay = false;

        // A size of "300,250" becomes {"300", "250"}; any other part count later leaves both the
        // companion slot and ciu_szs out.
        if (!TextUtils.isEmpty(details.getCompanionBannerSize()))
            companionSize = details.getCompanionBannerSize().split(",");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in releaseViews, which both LOADED and UnbindVideoTask call; releaseViews
        // then nulls the field so it is unregistered once.
        context.registerReceiver(connectivityReceiver, intentFilter);

        videoView = (VideoView) adView.findViewById(ViewIds.video_view);
        // create a video player controller to be the player for the video ad
        playerController = new VideoPlayerController(videoView, room, decoderRoom, hasSound);
        // set up the overlay video controls for this video ad
        inlineVideoController = new InlineVideoController(adView, playerController, videoView, room, details.getCloseDelayDuration(), uuid, decoderRoom, sourceName);
        // Must run before renderVastAd, since it creates the VideoAdPlayer that RenderVastTask
        // passes to the ad display container; before it, getVideoAdPlayer returns null.
        inlineVideoController.setupControls();
        videoView.setOnFocusChangeListener(this);

        adId = details.getId();
        adSize = details.getSize();

        // Create an AdsLoader.
        ImaSdkSettings settings = new ImaSdkSettings();
        // The publisher-provided ID comes from the inherited extra field.
        settings.setPpid(extra);
        sdkFactory = ImaSdkFactory.getInstance();
        adsLoader = sdkFactory.createAdsLoader(context, settings);
        // The listener fields are initialised before this constructor body runs, despite being
        // declared below it, so they are not null here.
        adsLoader.addAdErrorListener(loaderErrorListener);
        adsLoader.addAdsLoadedListener(adsLoadedListener);

        // Each new ads manager is handed to this tracker in VastAdsLoadedListener.
        moatTracker = MoatFactory.create((Activity)context).createCustomTracker(new IMAMoatPlugin("MOAT_PARTNER_CODE"));
    }

    private void checkVastAd(String adTagUrl) {
        // The response comes back through VastResponseCallback, which decides whether renderVastAd
        // runs.
        ThreadManager.submitTask(LOG_TAG, "check vast ad call: " + adTagUrl, new FetchVastTask(this, adTagUrl));
    }

    final void renderVastAd(final String adTagUrl) {
        // Posted through ThreadManager.postMain; RenderVastTask builds the display container and
        // ads request there.
        ThreadManager.postMain(LOG_TAG, "render VAST ad", new RenderVastTask(this, adTagUrl));
    }

    /**
     * One instance of each listener per ad; adEventListener and managerErrorListener are
     * package-visible so VastAdsLoadedListener and UnbindVideoTask add and remove the same
     * objects.
     */
    private AdsLoadedListener adsLoadedListener = new VastAdsLoadedListener(this);
    AdEventListener adEventListener = new VastAdEventListener(this);
    private AdErrorListener loaderErrorListener = new LoaderErrorListener(this);
    AdErrorListener managerErrorListener = new ManagerErrorListener(this);

    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public void unbindVideo() {
        // Only posts the teardown, so callers continue before it runs.
        ThreadManager.postMain(LOG_TAG, "un bind video", new UnbindVideoTask(this));
    }

    /**
     * Kept as a single instance so removeCallbacks in updatePlayButton can cancel the hide an
     * earlier call posted.
     */
    Runnable hidePlayButtonTask = new HidePlayButtonTask(this);

    // show the play button so the user can start the video when it can't play on its own
    final void showPlayButton() {
        // ConnectivityReceiver clears canPlay before calling this, so an ad that went offline does
        // get the button.
        if (canPlay)
            return;

        final ImageView playbtn = (ImageView)adView.findViewById(ViewIds.play_btn);
        playbtn.setVisibility(View.VISIBLE);
        // touching the background shows the play button again when it is hidden
        adView.findViewById(ViewIds.playback_bg).setOnClickListener(new PlaybackBgClickListener(this, playbtn));
        playbtn.setOnClickListener(new PlayButtonClickListener(this, playbtn));
    }

    /** update the play button to show if the video should be playing or paused */
    public void updatePlayButton() {
        ImageView playbtn = (ImageView)adView.findViewById(ViewIds.play_btn);
        // Returns quietly if the layout has no play button.
        if (playbtn == null)
            return;
        // cancel the pending hide task first
        playbtn.removeCallbacks(hidePlayButtonTask);
        playbtn.setVisibility(View.VISIBLE);
        // The pause icon shows while playing and the play icon otherwise, so the button offers the
        // opposite of the current state.
        if (playerController.isPlaying())
            playbtn.setImageResource(DrawableIds.inline_pause);
        else
            playbtn.setImageResource(DrawableIds.inline_play);

        // make the button disappear after 3 seconds
        playbtn.postDelayed(hidePlayButtonTask, 3000L);
    }

    /** manage the two states of focus of this view */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus starts or resumes playback through show(); losing it pauses through
        // pauseAd().
        if (hasFocus)
            show();
        else
            pauseAd();
    }

    @Override
    public void sendRequestEvent() {
        super.sendRequestEvent();

        // Rebuilt on every request from the configured VAST base URL plus fixed query parameters
        // asking for VAST output.
        adTagBuilder = new StringBuilder(Settings2.get(AppSettings.VAST_URL) + "/gampad/ads?env=vp&gdfp_req=1&impl=s&output=vast&");

        adTagBuilder.append("iu=").append(adId);
        // The correlator takes the current time in milliseconds, so it differs between requests.
        adTagBuilder.append("&unviewed_position_start=1")
                .append("&correlator="+System.currentTimeMillis());

        // An ad size of "640,480" appends &sz=640x480; any other part count appends nothing.
        if (!TextUtils.isEmpty(adSize)) {
            String[] sz = adSize.split(",");
            if (sz.length == 2) {
                adTagBuilder.append("&sz=")
                        .append(sz[0])
                        .append("x")
                        .append(sz[1]);
            }
        }

        // Companion size "300,250" appends &ciu_szs=300x250 under the same two-part rule.
        if (companionSize != null && companionSize.length == 2) {
            adTagBuilder.append("&ciu_szs=")
                    .append(companionSize[0])
                    .append("x")
                    .append(companionSize[1]);
        }

        // add segment info
        List<Integer> segments = adDetails.getPeelSegments();
        // target params
        Map<String, String> targets = AdRequestUtils.buildTargeting(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()),
                ControlManager.instance.getCurrentRoomDevices(),
                SystemInfo.getVersionName(), segments, customTags);

        // The parameter is opened when targets, segments or customTags has entries, but its value
        // is written only from targets, which buildTargeting derives from the room's library,
        // devices, app version, segments and custom tags.
        if ((targets != null && targets.size() > 0) || (segments != null && segments.size() > 0) || (customTags != null && customTags.size() > 0)) {
            adTagBuilder.append("&cust_params=");

            // i counts written entries so the encoded separator goes between pairs only: targets
            // {a=1, b=2} append a%3D1%26b%3D2, in the map's iteration order; values are not
            // encoded.
            int i = 0;
            if (targets != null && targets.size() > 0) {
                try {
                    for (String key : targets.keySet()) {
                        adTagBuilder.append(key)
                                .append(URLEncoder.encode("=", "UTF-8"))
                                .append(targets.get(key));
                        if ((targets.size()-1) > (i++))
                            adTagBuilder.append(URLEncoder.encode("&", "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    // Java always supports UTF-8, so this branch is not expected to run.
                    Logger2.error(LOG_TAG, LOG_TAG, e);
                }
            }
        }

        Logger2.info(LOG_TAG, "request ad tag : " + adTagBuilder.toString());

        // FetchVastTask checks this same URL, and RenderVastTask then hands it to the SDK.
        adTagUrl = adTagBuilder.toString();
        // check the ad tag response before requesting the ad
        checkVastAd(adTagUrl);
    }

    @Override
    public void clearTimestamp() {
        // The ad is unbound before the superclass clears its timestamp.
        unbindVideo();
        super.clearTimestamp();
    }

    /**
     * Removes every view in the container, adView included, and unregisters the connectivity
     * receiver at most once; an unregister failure is logged, not thrown.
     */
    public void releaseViews(final boolean isRemoved) {
        if (container != null)
            container.removeAllViews();

        if (connectivityReceiver != null) {
            try {
                context.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                Logger2.error(LOG_TAG, LOG_TAG, e);
            }
            connectivityReceiver = null;
        }
    }

    // pause the playing ad
    @Override
    public void pauseAd() {
        // Acts only when an ads manager exists and the video is playing; the pause is tracked as
        // "auto", unlike the play button's "manual".
        if (adsManager != null) {
            if (playerController != null && playerController.isPlaying()) {
                playerController.trackEvent("pause", "auto");
                playerController.pause();
            }
        }
    }

    @Override
    public void show() {
        // With a manager, PAUSED is tracked as an automatic resume, while NOT_APPLICABLE or
        // TAP_PAUSED is tracked as a start or manual resume and the pending state saved; play()
        // then runs in every case.
        if (adsManager != null) {
            if (playerController != null) {
                if (playerController.getState() == PlaybackState.PAUSED)
                    playerController.trackEvent("resume", "auto");
                else {
                    if (playerController.getState() == PlaybackState.NOT_APPLICABLE || playerController.getState() == PlaybackState.TAP_PAUSED) {
                        playerController.trackEvent(playerController.getState() == PlaybackState.NOT_APPLICABLE ? "start" : "resume",
                                playerController.getState() == PlaybackState.NOT_APPLICABLE ? null : "manual");

                        playerController.savePendingState();
                    }
                }

                playerController.play();
            }
        }
    }

}
