/*
 * Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3, not served here): plays the
 * loaded ad's media file in the app's VideoAdPlayer; keeps its listeners and tells them each state
 * change, and the end of the ad when the player reports it.
 */
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final VideoAdPlayer player;
    private final String mediaUrl;
    private final PlayerCallback playerCallback = new PlayerCallback();

    AdsManager(VideoAdPlayer player, String mediaUrl) {
        this.player = player;
        this.mediaUrl = mediaUrl;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void init() {
        player.addCallback(playerCallback);
        player.loadAd(mediaUrl);
        fire(AdEvent.AdEventType.LOADED);
    }

    public void start() {
        player.playAd();
        fire(AdEvent.AdEventType.STARTED);
    }

    public void pause() {
        player.pauseAd();
        fire(AdEvent.AdEventType.PAUSED);
    }

    public void resume() {
        player.resumeAd();
        fire(AdEvent.AdEventType.RESUMED);
    }

    public void destroy() {
        player.removeCallback(playerCallback);
        errorListeners.clear();
        eventListeners.clear();
    }

    private void fire(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEvent(event);
        }
    }

    /** The player's reports: its end completes the ad. */
    private final class PlayerCallback implements VideoAdPlayer.VideoAdPlayerCallback {
        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onEnded() {
            fire(AdEvent.AdEventType.COMPLETED);
            fire(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        }

        @Override
        public void onError() {
        }
    }
}
