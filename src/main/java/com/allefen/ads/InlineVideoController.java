package com.allefen.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.VideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the video ad that gets embedded inside a container.
 */
public class InlineVideoController {

    static final String LOG_TAG = InlineVideoController.class.getName();

    int screenId;
    String screenName;
    String sourceName;
    String placement;

    ViewGroup parentView;

    // the view for displaying ads
    VideoView videoView;
    View closeButton;

    VideoPlayerController playerController;
    VideoAdPlayer videoAdPlayer;

    int closeDelaySeconds = 0; // seconds to wait before showing the close button after video has started
    /**
     * Holds the IMA player callbacks and starts with room for one.
     */
    final List<VideoAdPlayerCallback> callbacks = new ArrayList<>(1);

    /**
     * @param parentView the parent layout that holds the controls (close button, mute button)
     * @param playerController the video player controller
     * @param videoView the video view
     * @param screenId an ID associated w/ this ad
     * @param closeDelaySeconds the number of seconds to wait until showing the close button
     * @param screenName uuid
     * @param screenDecoderName decoder room id
     * @param sourceName the placement name
     */
    public InlineVideoController(ViewGroup parentView, VideoPlayerController playerController, VideoView videoView, int screenId, int closeDelaySeconds, String screenName, String screenDecoderName, String sourceName) {
        this.playerController = playerController;
        this.videoView = videoView;
        this.screenId = screenId;
        this.parentView = parentView;
        this.closeDelaySeconds = closeDelaySeconds;
        // Filled by position: screenDecoderName goes into sourceName, and the sourceName argument
        // into placement. CloseButtonClickListener reads them under these field names.
        this.sourceName = screenDecoderName;
        this.screenName = screenName;
        this.placement = sourceName;
        // The same list is handed to playerController, while VideoAdPlayerImpl adds and removes
        // IMA callbacks in it.
        playerController.setCallbacks(callbacks);
    }

    /**
     * Must run before getVideoAdPlayer is used, since videoAdPlayer is null until then. It wires
     * the close and mute buttons and the VideoView listeners.
     */
    public void setupControls() {
        videoAdPlayer = new VideoAdPlayerImpl(this);

        // add click listener to close button
        closeButton = parentView.findViewById(ViewIds.close_btn);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        // set up the mute button
        ImageView muteBtn = (ImageView) parentView.findViewById(ViewIds.mute_btn);
        // The initial icon reflects the controller's current mute state.
        muteBtn.setImageResource(playerController.isMuted() ? DrawableIds.ic_video_spotlight_sound_mute : DrawableIds.ic_video_spotlight_sound_unmute);
        muteBtn.setOnClickListener(new MuteButtonClickListener(this, muteBtn));

        // playerController itself receives the prepared event.
        videoView.setOnPreparedListener(playerController);
        videoView.setOnCompletionListener(new PlaybackCompleteListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
    }

    public VideoAdPlayer getVideoAdPlayer()  {
        return videoAdPlayer;
    }

    /**
     * Detaches v from its parent. A null view or a view with no parent is ignored, and the parent
     * is assumed to be a ViewGroup.
     */
    public void removeFromParent(View v) {
        if (v != null) {
            ViewParent vp = v.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(v);
            }
        }
    }
}
