/*
 * Plays IMA video ads through the inline controller's VideoView and player controller. The SDK
 * calls loadAd to set the media path, then playAd and its counterparts to drive playback through
 * the shared controller. Callback registrations go into the list the controller already handed to
 * the player controller. Each play or resume also schedules the close button after the configured
 * delay.
 */
package com.allefen.ads;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.allefen.ui.listing.PlaybackState;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class VideoAdPlayerImpl implements VideoAdPlayer {

    final InlineVideoController controller;

    VideoAdPlayerImpl(InlineVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void playAd() {
        // When the parent view and close button both exist, ShowCloseButtonTask is posted after
        // closeDelaySeconds * 1000 ms, e.g. a delay of 5 shows the button 5000 ms after each play.
        controller.playerController.play();
        // show the close button
        if (controller.parentView != null && controller.closeButton != null)
            ThreadManager.postMainDelayed(InlineVideoController.LOG_TAG, "display close button", new ShowCloseButtonTask(this), controller.closeDelaySeconds * 1000);
    }

    @Override
    public void loadAd(String url) {
        // Only sets the path; playback waits for playAd.
        controller.videoView.setVideoPath(url);
    }

    @Override
    public void stopAd() {
        controller.playerController.stop();
    }

    @Override
    public void pauseAd() {
        controller.playerController.pause();

    }

    @Override
    public void resumeAd() {
        // Reuses playAd, so each resume also posts another close-button task.
        playAd();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        // The same list was given to the player controller with setCallbacks, so SDK callbacks
        // added here are reachable from there.
        controller.callbacks.add(videoAdPlayerCallback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        controller.callbacks.remove(videoAdPlayerCallback);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        VideoProgressUpdate ret;
        try {
            // no progress once the player controller is stopped
            if (controller.videoView!=null && controller.playerController.getState() != PlaybackState.STOPPED && controller.videoView.getCurrentPosition() >= 0 && controller.videoView.getCurrentPosition() < controller.videoView.getDuration()) {
                // A position of 4000 ms in a 15000 ms video reports (4000, 15000); a position
                // equal to the duration, a negative one or a stopped controller reports not ready.
                ret = new VideoProgressUpdate(controller.videoView.getCurrentPosition(), controller.videoView.getDuration());
            } else {
                ret = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
        } catch (Exception e) {
            // Any exception from the VideoView calls is logged and reported as not ready instead
            // of reaching the SDK.
            Logger2.error(InlineVideoController.LOG_TAG, InlineVideoController.LOG_TAG, e);
            ret = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return ret;
    }

}
