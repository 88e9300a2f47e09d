/*
 * Controls one VideoView used for video ad playback and keeps its playback state, mute mode and
 * resume position. onPrepared captures the MediaPlayer, applies the mute volume, seeks to a saved
 * position and attaches a BufferingListener. play and pause drive the view, update the device's
 * video-playing flag and notify the registered VideoAdPlayer callbacks; stop halts the view and
 * clears the flag. state and pendingState are package-visible so BufferingListener can restore a
 * saved state once buffering completes, and trackEvent reports actions with mute state, duration
 * and progress.
 */
package com.allefen.ui.listing;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.allefen.ad.AdDisplayType;
import com.allefen.ad.AdProviderType;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.List;

public class VideoPlayerController implements MediaPlayer.OnPreparedListener {

    private static final String TAG = VideoPlayerController.class.getName();
    private VideoView videoView;
    private int seekPosition;
    private MediaPlayer mediaPlayer;
    private int adId = -1;
    private String sourceUrl;
    private List<VideoAdPlayer.VideoAdPlayerCallback> callbacks;

    PlaybackState state = PlaybackState.STOPPED;
    private MuteMode muteMode = MuteMode.MUTED;

    public VideoPlayerController(VideoView videoView, int adId, String sourceUrl, boolean mute) {
        this.videoView = videoView;
        this.adId = adId;
        this.sourceUrl = sourceUrl;
        // The flag maps inversely: true starts UNMUTED and false starts MUTED; onPrepared applies
        // the mode as volume 1 or 0.
        muteMode = mute ? MuteMode.UNMUTED : MuteMode.MUTED;
    }

    public void setCallbacks(List<VideoAdPlayer.VideoAdPlayerCallback> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        videoView.requestFocus();
        if (muteMode == MuteMode.MUTED) {
            mp.setVolume(0,0);
        } else {
            mp.setVolume(1,1);
        }
        // seekPosition is set by pause. It is applied once on the next prepare and then reset, so
        // a later prepare starts from the beginning.
        if (seekPosition > 0) {
            mp.seekTo(seekPosition);
            seekPosition = 0;
        }
        // Each prepare attaches a new BufferingListener, which replaces any earlier one on this
        // MediaPlayer.
        mp.setOnBufferingUpdateListener(new BufferingListener(this));
    }


    /**
     * Set by savePendingState and consumed by BufferingListener, which at full buffering pauses,
     * restores this state and sets it back to null.
     */
    PlaybackState pendingState = null;

    public void savePendingState() {
        pendingState = state;
    }

    public void play() {
        if (videoView != null) {
            state = PlaybackState.PLAYING;
            videoView.start();
            // setCallbacks must run before play or pause, because both iterate this list directly.
            for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                callback.onResume();
            }
            DeviceUtils.setVideoPlaying(true);
        }
    }

    public void stop() {
        seekPosition = 0;
        state = PlaybackState.STOPPED;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        DeviceUtils.setVideoPlaying(false);
    }

    public void pause() {
        try {
            // Pauses only with a prepared player, a pausable view and a state of PLAYING or
            // NOT_APPLICABLE. PLAYING becomes PAUSED, NOT_APPLICABLE stays, and the current
            // position is saved for the next onPrepared.
            if (videoView != null && mediaPlayer != null && (state == PlaybackState.PLAYING || state == PlaybackState.NOT_APPLICABLE) && videoView.canPause()) {
                seekPosition = mediaPlayer.getCurrentPosition();
                if (state != PlaybackState.NOT_APPLICABLE) {
                    state = PlaybackState.PAUSED;
                }
                videoView.pause();
                DeviceUtils.setVideoPlaying(false);
                for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
                    callback.onPause();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
    }

    public void setState(PlaybackState pstate) {
        state = pstate;
    }

    public PlaybackState getState() {
        return state;
    }

    public boolean isPlaying() {
        return videoView == null ? false : videoView.isPlaying();
    }



    public boolean isMuted() {
        return muteMode == MuteMode.MUTED;
    }

    public int getDuration() {
        return videoView == null ? -1 : videoView.getDuration();
    }

    public void toggleMute() {
        // The mode flips even before a player exists, and onPrepared applies it later; the volume
        // is set and a mute or unmute event tracked only when a player is present.
        muteMode = muteMode == MuteMode.MUTED ? MuteMode.UNMUTED : MuteMode.MUTED;
        if (mediaPlayer != null) {
            try {
                if (muteMode == MuteMode.MUTED) {
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mediaPlayer.setVolume(1, 1);
                }
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
            trackEvent(isMuted() ? "mute" : "unmute", null);
        }
    }

    public int getProgressPercent() {
        int percent = 0;
        if (videoView != null && mediaPlayer != null) {
            try {
                int played = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                // Returns -1 without a view or player and 0 for an unknown duration; for example,
                // 30000 ms played of 120000 ms gives 100*30000/120000 = 25.
                percent = duration > 0 ? (100 * played / duration) : 0;
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
        } else {
            // view not available
            percent = -1;
        }
        return percent;
    }

    public void trackEvent(String action, String message) {
        // Every event uses this controller's adId as context and reports video on DFP; a non-empty
        // message goes into the source field.
        AnalyticsEvent event = new AnalyticsEvent().setEventId(371)
                .setContextId(adId)
                .setType(AdDisplayType.VIDEO.toString())
                .setProvider(AdProviderType.DFP.toString())
                .setAction(action)
                .setMute(isMuted())
                .setDuration(getDuration())
                .setPercentileIfNonNegative(getProgressPercent());
        if (!TextUtils.isEmpty(message)) {
            event.setSource(message);
        }
        event.send();
    }
}
